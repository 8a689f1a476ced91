package com.elverel.android.ui.provider

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.ProviderProfile

/**
 * Copies the selected provider into the edit form and clears fetched models.
 */
internal class EditProviderAction(
    private val provider: ProviderProfile,
    private val editingProvider: MutableState<ProviderProfile?>,
    private val fetchedModels: MutableState<List<String>>
) : () -> Unit {
    /**
     * Clears models fetched for an earlier provider so the form never lists another provider's
     * results.
     */
    override fun invoke() {
        editingProvider.value = provider
        fetchedModels.value = emptyList()
    }
}
