/*
 * Returns a copy of the plugin screen state with localFilter replaced and every other field
 * carried over.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.ui.plugin.PluginLocalFilter

internal class PluginViewModelLocalFilter {
    suspend operator fun invoke(
        state: PluginScreenUiState,
        localFilter: PluginLocalFilter,
    ): PluginScreenUiState = state.copy(localFilter = localFilter)
}
