package com.elverel.android.feature.plugin.runtime

/**
 * Bundles the four runtime services; equality compares all four fields.
 */
internal data class InMemoryAppChatRuntimeServices(
    val activeRuntimeStore: PluginV2ActiveRuntimeStore,
    val dispatchEngine: PluginV2DispatchEngine,
    val logBus: PluginRuntimeLogBus,
    val lifecycleManager: PluginV2LifecycleManager
)
