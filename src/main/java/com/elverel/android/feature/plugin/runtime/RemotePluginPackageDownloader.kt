package com.elverel.android.feature.plugin.runtime

import com.elverel.android.data.db.DownloadTaskEntity
import com.elverel.android.model.plugin.PluginDownloadProgress
import java.io.File
import java.security.MessageDigest

interface RemotePluginPackageDownloader {
    suspend fun download(packageUrl: String, destinationFile: File, onProgress: (PluginDownloadProgress) -> Unit)
}

/** Lowercase hex of the SHA-256 of the UTF-8 bytes. */
internal fun String.sha256Hex(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/** A task that has not received a byte yet reports no progress. */
internal fun DownloadTaskEntity.toPluginDownloadProgress(): PluginDownloadProgress? =
    if (downloadedBytes <= 0L && totalBytes == null) null else PluginDownloadProgress(downloadedBytes, totalBytes, bytesPerSecond)
