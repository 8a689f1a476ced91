package com.elverel.android.ui.viewmodel

import android.content.ClipData
import android.content.ClipboardManager

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel

import com.elverel.android.R
import com.elverel.android.core.logging.RuntimeLogMaintenanceService
import com.elverel.android.core.logging.RuntimeLogStore

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/**
 * Backs the log screen: the runtime log lines and the recorded context, each copied to the
 * clipboard or cleared. Every action returns the message the screen shows.
 */
class RuntimeLogViewModel @Inject constructor(
    runtimeLogStore: RuntimeLogStore,
    private val runtimeLogMaintenanceService: RuntimeLogMaintenanceService,
) : ViewModel() {
    val logs: StateFlow<List<String>> = runtimeLogStore.lines
    val context: StateFlow<String> = runtimeLogStore.context

    @StringRes
    fun copyLogs(clipboard: ClipboardManager): Int = copy(
        clipboard, runtimeLogMaintenanceService.exportLogs(), R.string.log_screen_logs_empty, R.string.log_screen_logs_copy_success,
    )

    @StringRes
    fun clearLogs(): Int {
        runtimeLogMaintenanceService.clearLogs()
        return R.string.log_screen_logs_clear_success
    }

    @StringRes
    fun copyContext(clipboard: ClipboardManager): Int = copy(
        clipboard, context.value, R.string.log_screen_context_empty, R.string.log_screen_context_copy_success,
    )

    @StringRes
    fun clearContext(): Int {
        runtimeLogMaintenanceService.clearContext()
        return R.string.log_screen_context_clear_success
    }

    private fun copy(clipboard: ClipboardManager, text: String, @StringRes empty: Int, @StringRes success: Int): Int {
        if (text.isEmpty()) return empty
        clipboard.setPrimaryClip(ClipData.newPlainText("runtime-log", text))
        return success
    }
}
