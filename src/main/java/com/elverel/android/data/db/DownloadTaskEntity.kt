/*
 * Maps one download per taskKey to a row; status is free text that DownloadTaskDao matches against
 * the literal values QUEUED, RUNNING and PAUSED.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "download_tasks",
)
/**
 * totalBytes, etag, lastModified and completedAt are nullable; every other column is non-null.
 */
data class DownloadTaskEntity(
    @PrimaryKey val taskKey: String,
    val url: String,
    val targetFilePath: String,
    val partialFilePath: String,
    val displayName: String,
    val ownerType: String,
    val ownerId: String,
    val status: String,
    val downloadedBytes: Long,
    val totalBytes: Long?,
    val bytesPerSecond: Long,
    val etag: String?,
    val lastModified: String?,
    val errorMessage: String,
    val createdAt: Long,
    val updatedAt: Long,
    val completedAt: Long?,
)
