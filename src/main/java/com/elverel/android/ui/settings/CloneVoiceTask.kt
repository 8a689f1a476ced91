/*
 * Runs a voice clone end to end: it raises a busy flag, runs the clone call on the IO dispatcher,
 * then either saves a binding from the returned voice id or reports the error. Results go to
 * Compose state and a long toast. The message dialog flag is set only on failure, while the
 * success text is stored but not shown in a dialog.
 */
package com.elverel.android.ui.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.R
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CloneVoiceTask(
    private val isCloningVoice: MutableState<Boolean>,
    private val model: AssetScreenBindingsViewModel,
    private val profile: ProviderProfile,
    private val asset: TtsVoiceReferenceAsset,
    private val cloneDisplayName: MutableState<String>,
    private val context: Context,
    private val lastVoiceCloneMessage: MutableState<String>,
    private val showVoiceCloneMessageDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isCloningVoice.value = true
        runCatching {
            // CloneVoiceCall is itself the withContext block, and after it returns, the success
            // and failure handlers run back on the caller's context.
            withContext(
                Dispatchers.IO,
                CloneVoiceCall(
                    model = model,
                    profile = profile,
                    asset = asset,
                    cloneDisplayName = cloneDisplayName,
                ),
            )
        }.onSuccess { voiceId ->
            model.saveVoiceBinding(
                asset.id,
                profile.id,
                profile.providerType,
                profile.model,
                voiceId,
                cloneDisplayName.value.ifBlank { asset.name },
            )
            // Cleared only after saveVoiceBinding has read it, because clearing earlier would save
            // the asset name instead of the typed name.
            cloneDisplayName.value = ""
            val successMessage = context.getString(R.string.voice_asset_clone_success)
            lastVoiceCloneMessage.value = successMessage
            Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show()
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Exceptions without a message are shown by their class's simple name.
            val message = throwable.message ?: throwable.javaClass.simpleName
            lastVoiceCloneMessage.value = message
            showVoiceCloneMessageDialog.value = true
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
        isCloningVoice.value = false
    }
}
