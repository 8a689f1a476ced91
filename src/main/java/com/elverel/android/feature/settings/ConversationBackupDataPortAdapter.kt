/*
 * Adapts the conversation repository store to the backup data port: reads return the store's
 * current session list, and imports go straight to the store.
 */
package com.elverel.android.feature.settings

import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.settings.api.backup.ConversationBackupDataPort
import com.elverel.android.model.chat.ConversationSession

import javax.inject.Inject

class ConversationBackupDataPortAdapter @Inject constructor(
    private val store: FeatureConversationRepositoryStore,
) : ConversationBackupDataPort {
    override fun sessions() = store.sessions.value

    override fun previewImport(sessions: List<ConversationSession>) = store.previewImport(sessions)

    override fun importSessions(sessions: List<ConversationSession>, overwriteDuplicates: Boolean) = store.importSessions(sessions, overwriteDuplicates)

    override suspend fun replaceSessions(sessions: List<ConversationSession>): Int {
        // Example: given A and B while A and C are stored, this step overwrites A and adds B, and
        // the next line deletes C. The returned count is the input size, not the number of rows
        // changed.
        store.importSessions(sessions, overwriteDuplicates = true)
        val kept = sessions.map { it.id }.toSet()
        store.sessions.value.filter { it.id !in kept }.forEach { store.deleteSession(it.id) }
        return sessions.size
    }
}
