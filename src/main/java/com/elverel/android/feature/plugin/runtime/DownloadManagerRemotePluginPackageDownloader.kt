/*
 * Downloads a remote plugin package by enqueuing a request on the injected download manager, then
 * suspending until that task completes while forwarding progress to the caller. The file is
 * written to the destination's absolute path, with its name used for display.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.download.DownloadManagerPort
import com.elverel.android.download.DownloadOwnerType
import com.elverel.android.download.DownloadRequest
import com.elverel.android.model.plugin.PluginDownloadProgress
import java.io.File
import javax.inject.Inject

class DownloadManagerRemotePluginPackageDownloader @Inject constructor(
    private val downloadManager: DownloadManagerPort,
) : RemotePluginPackageDownloader {
    override suspend fun download(
        packageUrl: String,
        destinationFile: File,
        onProgress: (PluginDownloadProgress) -> Unit,
    ) {
        // Computed once so the same id is passed to both enqueue and awaitCompletion.
        val taskId = "plugin:${packageUrl.sha256Hex()}"
        downloadManager.enqueue(
            DownloadRequest(
                taskId = taskId,
                sourceUrl = packageUrl,
                targetPath = destinationFile.absolutePath,
                fileName = destinationFile.name,
                ownerType = DownloadOwnerType.PLUGIN_PACKAGE,
                title = destinationFile.nameWithoutExtension,
            ),
        )
        // Task updates that toPluginDownloadProgress maps to null are skipped rather than passed
        // to onProgress.
        downloadManager.awaitCompletion(taskId) { task ->
            task.toPluginDownloadProgress()?.let(onProgress)
        }
    }
}
