/*
 * Fixes the asset id of the clip-delete callback, leaving a one-argument function that takes only
 * the clip id.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset

internal class ReferenceClipDeleteAction(
    private val onDeleteReferenceClip: (String, String) -> Unit,
    private val asset: TtsVoiceReferenceAsset,
) : (String) -> Unit {
    override fun invoke(clipId: String) {
        onDeleteReferenceClip(asset.id, clipId)
    }
}
