/*
 * Returns a copy of the plugin screen state with only sourceQuery set to the given text.
 */
package com.elverel.android.ui.viewmodel

internal class PluginViewModelSourceQuery {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        sourceQuery: String,
    ): PluginScreenUiState = state.copy(sourceQuery = sourceQuery)
}
