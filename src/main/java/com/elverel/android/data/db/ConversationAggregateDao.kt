package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

/**
 * Reads and writes conversations with their messages and attachments: the three tables are read
 * whole, and one conversation is written at a time with all its messages.
 */
@Dao
abstract class ConversationAggregateDao {
    @Query("SELECT * FROM conversations ORDER BY rowid ASC")
    abstract suspend fun listConversations(): List<ConversationEntity>

    @Query("SELECT * FROM conversation_messages ORDER BY sessionId ASC, sortIndex ASC")
    abstract suspend fun listMessages(): List<ConversationMessageEntity>

    @Query("SELECT * FROM conversation_attachments ORDER BY messageId ASC, sortIndex ASC")
    abstract suspend fun listAttachments(): List<ConversationAttachmentEntity>

    /** Makes the stored conversation equal to the given rows; its old messages cascade away. */
    @Transaction
    open suspend fun replaceConversation(
        conversation: ConversationEntity,
        messages: List<ConversationMessageEntity>,
        attachments: List<ConversationAttachmentEntity>,
    ) {
        upsertConversations(listOf(conversation))
        deleteMessages(conversation.id)
        upsertMessages(messages)
        upsertAttachments(attachments)
    }

    @Query("DELETE FROM conversations WHERE id = :id")
    abstract suspend fun deleteConversation(id: String)

    @Upsert
    protected abstract suspend fun upsertConversations(entities: List<ConversationEntity>)

    @Upsert
    protected abstract suspend fun upsertMessages(entities: List<ConversationMessageEntity>)

    @Upsert
    protected abstract suspend fun upsertAttachments(entities: List<ConversationAttachmentEntity>)

    @Query("DELETE FROM conversation_messages WHERE sessionId = :sessionId")
    protected abstract suspend fun deleteMessages(sessionId: String)
}
