package com.elverel.android.ui.chat

import com.elverel.android.model.chat.ConversationSession

/** The set with item added, or removed when it was in. */
internal fun Set<String>.toggle(item: String): Set<String> = if (item in this) this - item else this + item

/** The app's own sessions may be deleted from the drawer; sessions of other platforms come back from there. */
internal fun ConversationSession.canDeleteConversation(): Boolean = isAppSession
