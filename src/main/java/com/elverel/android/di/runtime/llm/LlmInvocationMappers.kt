/*
 * Converts the runtime's LLM types into the chat and config models. An attachment's type is the
 * part of its MIME type before the slash, so image/png gives image and a value without a slash is
 * used whole; the first attachment of the third message gets the id llm-2-0.
 */
package com.elverel.android.di.runtime.llm

import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.core.runtime.llm.LlmRuntimeConfig
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage

/**
 * apiKey is carried across unchanged, so the ProviderProfile holds the same key as the runtime
 * profile.
 */
fun LlmProviderProfile.toProviderProfile(): ProviderProfile =
    ProviderProfile(id = id, name = name, baseUrl = baseUrl, model = model, apiKey = apiKey)

/** Message ids are the positions in the list; attachments keep their order. */
fun List<LlmMessage>.toConversationMessages(): List<ConversationMessage> = mapIndexed { index, message ->
    ConversationMessage(
        id = "llm-$index",
        role = message.role,
        content = message.content,
        attachments = message.attachments.mapIndexed { attachmentIndex, attachment ->
            ConversationAttachment(
                id = "llm-$index-$attachmentIndex",
                type = attachment.mimeType.substringBefore('/'),
                mimeType = attachment.mimeType,
                base64Data = attachment.base64Data,
                remoteUrl = attachment.remoteUrl,
            )
        },
        toolCallId = message.toolCallId,
        toolCalls = message.toolCalls,
    )
}

/**
 * Only four fields are set; every other ConfigProfile field keeps its default, so this is not a
 * full copy of a stored config.
 */
fun LlmRuntimeConfig.toConfigProfile(): ConfigProfile = ConfigProfile(
    id = id,
    defaultVisionProviderId = defaultVisionProviderId,
    imageCaptionTextEnabled = imageCaptionTextEnabled,
    imageCaptionPrompt = imageCaptionPrompt,
)
