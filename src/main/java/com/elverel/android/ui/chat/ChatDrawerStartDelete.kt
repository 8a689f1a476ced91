/*
 * Records the session in the shared pending-delete state; nothing is deleted here, and each call
 * replaces any session already pending.
 */
package com.elverel.android.ui.chat

import androidx.compose.runtime.MutableState
import com.elverel.android.model.chat.ConversationSession

internal class ChatDrawerStartDelete(
    private val session: ConversationSession,
    private val sessionPendingDelete: MutableState<ConversationSession?>,
) : () -> Unit {
    override fun invoke() {
        sessionPendingDelete.value = session
    }
}
