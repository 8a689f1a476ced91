/*
 * Maps one attachment of a conversation message to a row; deleting the parent
 * conversation_messages row deletes its attachments through the cascading foreign key on
 * messageId.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The (messageId, sortIndex) index covers reading one message's attachments in sortIndex order.
 */
@Entity(
    tableName = "conversation_attachments",
    foreignKeys = [
        ForeignKey(entity = ConversationMessageEntity::class, parentColumns = ["id"], childColumns = ["messageId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["messageId", "sortIndex"])],
)
data class ConversationAttachmentEntity(
    @PrimaryKey val id: String,
    val messageId: String,
    val type: String,
    val mimeType: String,
    val fileName: String,
    val base64Data: String,
    val remoteUrl: String,
    val sortIndex: Int,
)
