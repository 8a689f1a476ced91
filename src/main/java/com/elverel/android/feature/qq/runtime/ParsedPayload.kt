/*
 * Public holder for a payload's text, mention flags and attachments, with the same fields as
 * ParsedMessage.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.model.chat.ConversationAttachment

data class ParsedPayload(
    val text: String,
    val mentionsSelf: Boolean,
    val mentionsAll: Boolean,
    val attachments: List<ConversationAttachment>,
)
