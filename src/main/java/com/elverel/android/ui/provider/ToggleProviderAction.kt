/*
 * Wraps a provider toggle as a no-argument function that UI code can invoke directly.
 */
package com.elverel.android.ui.provider

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * Toggles provider enabled state.
 */
internal class ToggleProviderAction(
    private val providerViewModel: ProviderViewModel,
    private val provider: ProviderProfile
) : () -> Unit {
    override fun invoke() {
        // Only the provider's id is passed to the view model.
        providerViewModel.toggleEnabled(provider.id)
    }
}
