/*
 * Tracks which session's swipe row is open: expanding stores this session's id, and collapsing
 * sets the shared id to null even if another id is stored.
 */
package com.elverel.android.ui.chat

import androidx.compose.runtime.MutableState
import com.elverel.android.model.chat.ConversationSession

internal class ChatDrawerSwipeExpanded(
    private val session: ConversationSession,
    private val expandedSwipeSessionId: MutableState<String?>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        expandedSwipeSessionId.value = if (expanded) session.id else null
    }
}
