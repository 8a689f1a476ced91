/*
 * Returns a copy of the plugin screen state with upgradeDialog set to the given value, which may
 * be null.
 */
package com.elverel.android.ui.viewmodel

internal class PluginViewModelUpgradeDialog {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        upgradeDialog: PluginUpgradeDialogState?,
    ): PluginScreenUiState = state.copy(upgradeDialog = upgradeDialog)
}
