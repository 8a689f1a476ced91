/*
 * Returns a copy of the plugin screen state with only repositoryDraft set to the given text.
 */
package com.elverel.android.ui.viewmodel

internal class PluginViewModelRepositoryDraft {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        repositoryDraft: String,
    ): PluginScreenUiState = state.copy(repositoryDraft = repositoryDraft)
}
