/*
 * Works out the title a system-supplied name gives a session: trimmed, with blank replaced by the
 * default; null when the title is user-customized or would not change.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.model.chat.ConversationSession

internal fun applySystemSessionTitle(
    session: ConversationSession,
    incomingTitle: String,
    defaultTitle: String,
): ConversationSession? {
    val nextTitle = incomingTitle.trim().ifBlank { defaultTitle } 
    if (session.titleCustomized || session.title == nextTitle) return null
    return session.copy(title = nextTitle, titleCustomized = false)
}
