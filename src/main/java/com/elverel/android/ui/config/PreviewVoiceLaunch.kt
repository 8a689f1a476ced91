/*
 * Generates a spoken voice sample on the IO dispatcher, then plays it, and shows any error as a
 * long toast with the message or the exception class name. The busy flag is set before generation
 * starts and cleared only after both the generation and playback attempts have run.
 */
package com.elverel.android.ui.config

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun previewVoiceLaunch(
    isPreviewingVoice: MutableState<Boolean>,
    onPreviewVoice: (ProviderProfile, String, String, Boolean) -> ConversationAttachment,
    previewProvider: ProviderProfile,
    ttsVoiceId: MutableState<String>,
    context: Context,
) {
    isPreviewingVoice.value = true
    // Any error thrown during generation is caught here, so playback is skipped.
    runCatching {
        withContext(Dispatchers.IO) {
            previewVoiceResult(onPreviewVoice, previewProvider, ttsVoiceId)
        }
    }.onSuccess { attachment ->
        runCatching {
            playPreviewAttachment(context, attachment)
        }.onFailure { error -> Toast.makeText(context, error.message ?: error::class.java.simpleName, Toast.LENGTH_LONG).show() }
    }.onFailure { error -> Toast.makeText(context, error.message ?: error::class.java.simpleName, Toast.LENGTH_LONG).show() }
    isPreviewingVoice.value = false
}
