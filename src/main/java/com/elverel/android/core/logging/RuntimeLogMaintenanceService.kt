package com.elverel.android.core.logging

import javax.inject.Inject
import javax.inject.Singleton

/** Copies and clears what [RuntimeLogStore] keeps, for the log screen. */
@Singleton
class RuntimeLogMaintenanceService @Inject constructor(
    private val runtimeLogStore: RuntimeLogStore,
) {
    fun exportLogs(): String = runtimeLogStore.lines.value.joinToString("\n")

    fun clearLogs() = runtimeLogStore.clear()

    fun clearContext() = runtimeLogStore.clearContext()
}
