package com.elverel.android.feature.settings.api.backup

import com.elverel.android.feature.conversation.data.ConversationImportPreview
import com.elverel.android.feature.conversation.data.ConversationImportResult
import com.elverel.android.model.chat.ConversationSession

/** The conversations a conversation backup reads, and the import that merges sessions back by id. */
interface ConversationBackupDataPort {
    fun sessions(): List<ConversationSession>

    fun previewImport(sessions: List<ConversationSession>): ConversationImportPreview

    fun importSessions(sessions: List<ConversationSession>, overwriteDuplicates: Boolean): ConversationImportResult

    /** Makes the stored sessions equal to [sessions] (a full backup's restore); returns their count. */
    suspend fun replaceSessions(sessions: List<ConversationSession>): Int
}
