package com.elverel.android.feature.plugin.runtime

/**
 * Each call creates fresh in-memory stores, so guards never share failure state.
 */
internal fun defaultFailureGuard(): PluginFailureGuard {
    val logBus = InMemoryPluginRuntimeLogBus()
    return PluginFailureGuard(
        failureStateStore = InMemoryPluginFailureStateStore(),
        scopedFailureStateStore = InMemoryPluginScopedFailureStateStore(),
        logBus = logBus
    )
}
