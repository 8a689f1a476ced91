/*
 * Passes the provider, a fixed sample phrase, the voice id read once at call time, and true to the
 * callback, and returns the attachment it builds.
 */
package com.elverel.android.ui.config

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment

internal fun previewVoiceResult(
    onPreviewVoice: (ProviderProfile, String, String, Boolean) -> ConversationAttachment,
    previewProvider: ProviderProfile,
    ttsVoiceId: MutableState<String>,
): ConversationAttachment = onPreviewVoice(previewProvider, "你好，世界", ttsVoiceId.value, true)
