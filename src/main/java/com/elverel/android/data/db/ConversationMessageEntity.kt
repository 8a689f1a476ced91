/*
 * Maps one message of a conversation to a row; sessionId must name an existing conversations row,
 * and deleting that conversation cascades to its messages.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The two indexes cover reading one session's messages ordered either by timestamp or by
 * sortIndex.
 */
@Entity(
    tableName = "conversation_messages",
    foreignKeys = [
        ForeignKey(entity = ConversationEntity::class, parentColumns = ["id"], childColumns = ["sessionId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["sessionId", "timestamp"]), Index(value = ["sessionId", "sortIndex"])],
)
data class ConversationMessageEntity(
    @PrimaryKey val id: String,
    val sessionId: String,
    val role: String,
    val content: String,
    val timestamp: Long,
    val sortIndex: Int,
)
