/*
 * Starts renaming a session by marking it pending rename and pre-filling the shared rename input
 * with its current title.
 */
package com.elverel.android.ui.chat

import androidx.compose.runtime.MutableState
import com.elverel.android.model.chat.ConversationSession

internal class ChatDrawerStartRename(
    private val session: ConversationSession,
    private val sessionPendingRename: MutableState<ConversationSession?>,
    private val renameInput: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        sessionPendingRename.value = session
        renameInput.value = session.title
    }
}
