/*
 * File-private holder for a message's text, its self and all mention flags, and its attachments.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.model.chat.ConversationAttachment

private data class ParsedMessage(
    val text: String,
    val mentionsSelf: Boolean,
    val mentionsAll: Boolean,
    val attachments: List<ConversationAttachment>,
)
