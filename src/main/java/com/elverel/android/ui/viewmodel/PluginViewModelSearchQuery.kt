/*
 * Returns a copy of the plugin screen state with only searchQuery set to the given text.
 */
package com.elverel.android.ui.viewmodel

internal class PluginViewModelSearchQuery {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        searchQuery: String,
    ): PluginScreenUiState = state.copy(searchQuery = searchQuery)
}
