/*
 * Returns a copy of the plugin screen state whose versionKeys map is replaced whole, not merged.
 */
package com.elverel.android.ui.viewmodel

internal class PluginViewModelUiStateVersionKeys {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        versionKeys: Map<String, String>,
    ): PluginScreenUiState = state.copy(versionKeys = versionKeys)
}
