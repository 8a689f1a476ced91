/*
 * Uninstalls each plugin id in the given set with its data removed, counts successes and failures,
 * and then posts one summary message to the view model. Each uninstall is wrapped on its own, so a
 * failing plugin is logged and the loop still goes on to the remaining ids.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginUninstallPolicy

internal class PluginViewModelUninstallPlugins(
    private val pluginIds: Set<String>,
    private val model: PluginViewModel,
) {
    suspend operator fun invoke() {
        var successCount = 0
        var failureCount = 0
        for (pluginId in pluginIds) {
            runCatching {
                model.pluginPresentationController.uninstallPlugin(
                    pluginId,
                    PluginUninstallPolicy.REMOVE_DATA,
                )
            }.onSuccess {
                successCount++
            }.onFailure { error ->
                failureCount++
                model.runtimeLogger.append(
                    "Plugin batch uninstall failed: pluginId=$pluginId error=${model.toRuntimeLogSummary(error)}",
                )
            }
        }
        // With an empty set both counts stay zero, so the message reads "Deleted 0 plugin(s)."
        model.lastActionMessage.value = if (failureCount == 0) {
            PluginActionFeedback.Text("Deleted $successCount plugin(s).")
        } else {
            PluginActionFeedback.Text("Deleted $successCount plugin(s), failed to delete $failureCount plugin(s).")
        }
    }
}
