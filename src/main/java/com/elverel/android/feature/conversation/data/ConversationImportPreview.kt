/*
 * Carries the result of checking an import: a session count plus duplicate and new sessions.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.model.chat.ConversationSession

data class ConversationImportPreview(
    val totalSessions: Int,
    val duplicateSessions: List<ConversationSession>,
    val newSessions: List<ConversationSession>
)
