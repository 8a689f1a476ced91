/*
 * Binds the expand-toggle callback to one asset as a no-argument function passing that asset's id
 * on each call.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class ReferenceAssetToggleAction(
    private val onToggleExpandedReferenceAsset: (String) -> Unit,
    private val asset: TtsVoiceReferenceAsset,
) : () -> Unit {
    override fun invoke() {
        onToggleExpandedReferenceAsset(asset.id)
    }
}
