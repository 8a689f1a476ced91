/*
 * Builds a session reference for a legacy session id by delegating to defaultSessionRefFor.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.model.chat.MessageSessionRef
import com.elverel.android.model.chat.defaultSessionRefFor

fun migrateLegacySessionIdentity(sessionId: String, sessionTitle: String): MessageSessionRef {
    return defaultSessionRefFor(sessionId)
}
