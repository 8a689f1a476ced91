/*
 * Toggles the session's id in the shared selection set, but does nothing for sessions that cannot
 * be deleted.
 */
package com.elverel.android.ui.chat

import androidx.compose.runtime.MutableState
import com.elverel.android.model.chat.ConversationSession

internal class ChatDrawerSelectIfDeletable(
    private val session: ConversationSession,
    private val selectedSessionIds: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        if (!session.canDeleteConversation()) return
        // Writing value replaces the whole set, so Compose readers see the change.
        selectedSessionIds.value = selectedSessionIds.value.toggle(session.id)
    }
}
