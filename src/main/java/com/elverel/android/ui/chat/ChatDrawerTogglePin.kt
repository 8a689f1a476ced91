/*
 * Flips a session's pinned state by passing its id to the view model.
 */
package com.elverel.android.ui.chat

import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.viewmodel.ChatViewModel

internal class ChatDrawerTogglePin(
    private val chatViewModel: ChatViewModel,
    private val session: ConversationSession,
) : () -> Unit {
    override fun invoke() {
        chatViewModel.toggleSessionPinned(session.id)
    }
}
