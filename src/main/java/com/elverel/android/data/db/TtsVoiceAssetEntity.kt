/*
 * Maps one row of tts_voice_assets, keyed by the string id; clip rows and provider binding rows
 * point at that id and are deleted along with it.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "tts_voice_assets",
)
data class TtsVoiceAssetEntity(
    @PrimaryKey val id: String,
    val name: String,
    val source: String,
    val localPath: String,
    val remoteUrl: String,
    val durationMs: Long,
    val sampleRateHz: Int,
    val createdAt: Long,
    val updatedAt: Long,
)
