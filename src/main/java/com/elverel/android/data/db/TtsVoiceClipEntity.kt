/*
 * Maps one row of tts_voice_clips, where each clip belongs to the asset named by assetId.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent asset deletes its clips through the cascade, and the (assetId, sortIndex)
 * index matches lookups of one asset's clips in sortIndex order.
 */
@Entity(
    tableName = "tts_voice_clips",
    foreignKeys = [
        ForeignKey(entity = TtsVoiceAssetEntity::class, parentColumns = ["id"], childColumns = ["assetId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["assetId", "sortIndex"])],
)
data class TtsVoiceClipEntity(
    @PrimaryKey val id: String,
    val assetId: String,
    val localPath: String,
    val durationMs: Long,
    val sampleRateHz: Int,
    val createdAt: Long,
    val sortIndex: Int,
)
