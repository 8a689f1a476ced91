/*
 * Bundles the active runtime store, dispatch engine, log bus and lifecycle manager into one
 * AppChatPluginRuntime value.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime

/**
 * As a data class, equality and copy cover all four held services.
 */
internal data class InMemoryAppChatRuntimeServices(
    val activeRuntimeStore: PluginV2ActiveRuntimeStore,
    val dispatchEngine: PluginV2DispatchEngine,
    val logBus: PluginRuntimeLogBus,
    val lifecycleManager: PluginV2LifecycleManager
) : AppChatPluginRuntime
