/*
 * Maps one conversation to a row keyed by id; conversation_messages rows point at it through
 * sessionId, and deleting it cascades to them and from them to their attachments.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "conversations",
)
data class ConversationEntity(
    @PrimaryKey val id: String,
    val title: String,
    val botId: String,
    val personaId: String,
    val providerId: String,
    val platformId: String,
    val messageType: String,
    val originSessionId: String,
    val maxContextMessages: Int,
    val sessionSttEnabled: Boolean,
    val sessionTtsEnabled: Boolean,
    val pinned: Boolean,
    val titleCustomized: Boolean,
    val updatedAt: Long,
)
