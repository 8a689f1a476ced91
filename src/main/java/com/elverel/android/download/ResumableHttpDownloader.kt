/*
 * Streams one HTTP download on the IO dispatcher and resumes from the partial file's length when a
 * validator is saved. The task entity is copied, never changed in place: each copy carries the
 * downloaded bytes, the total, the response's validators and a speed. A copy goes to onProgress at
 * the start and about every 250 ms. On a clean end the byte count is checked against the expected
 * total and the partial file is renamed over the target. The returned copy has its total equal to
 * the downloaded bytes and a speed of zero.
 */
package com.elverel.android.download

import com.elverel.android.data.db.DownloadTaskEntity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Downloads a task's URL into its partial file and renames that to the target when whole. A partial
 * file left by an earlier attempt is continued with a Range request guarded by If-Range (the saved
 * ETag, else Last-Modified); a server that answers 200 instead sends the whole file again.
 */
class ResumableHttpDownloader {
    suspend fun download(
        task: DownloadTaskEntity,
        onProgress: suspend (DownloadTaskEntity) -> Unit,
    ): DownloadTaskEntity = withContext(Dispatchers.IO) {
        val partial = File(task.partialFilePath)
        partial.parentFile?.mkdirs()
        // The existing partial file's length is the resume point: 1,048,576 bytes on disk asks for
        // bytes=1048576-.
        val offset = if (partial.exists()) partial.length() else 0L
        val validator = task.etag ?: task.lastModified
        val connection = URL(task.url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            // With no saved ETag or Last-Modified, no Range is sent, so the whole body arrives and
            // the partial file is written again from byte 0.
            if (offset > 0 && validator != null) {
                connection.setRequestProperty("Range", "bytes=$offset-")
                connection.setRequestProperty("If-Range", validator)
            }
            val status = connection.responseCode
            // 416 means the saved offset lies beyond the resource. The partial file is removed so
            // the next attempt starts at zero; the throw below still fails this attempt.
            if (status == 416) partial.delete()
            if (status !in 200..299) throw IOException("HTTP $status for ${task.url}")
            // Only 206 continues the file. A 200 (If-Range mismatch, or a server ignoring Range)
            // restarts at 0, and the output stream below then opens in overwrite mode.
            val start = if (status == 206) offset else 0L
            // This is -1 when no Content-Length is sent, which leaves totalBytes null and skips
            // the completeness check after the copy.
            val length = connection.contentLengthLong
            // The response's validators replace the saved ones, nulls included, so the next resume
            // is guarded by what this response sent.
            var current = task.copy(
                downloadedBytes = start,
                totalBytes = if (length >= 0) start + length else null,
                etag = connection.getHeaderField("ETag"),
                lastModified = connection.getHeaderField("Last-Modified"),
            )
            onProgress(current)
            FileOutputStream(partial, start > 0).use { output ->
                connection.inputStream.use { input ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var windowStart = System.nanoTime()
                    var windowBytes = 0L
                    while (true) {
                        // Checked before each read, so cancellation stops the copy between chunks;
                        // the bytes already written stay in the partial file for a later resume.
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        windowBytes += read
                        current = current.copy(downloadedBytes = current.downloadedBytes + read)
                        val elapsed = System.nanoTime() - windowStart
                        if (elapsed >= REPORT_INTERVAL_NANOS) {
                            // Bytes in the window divided by its nanoseconds, scaled to per
                            // second: 500,000 bytes in 250,000,000 ns gives 2,000,000 bytes per
                            // second.
                            current = current.copy(bytesPerSecond = windowBytes * 1_000_000_000L / elapsed)
                            onProgress(current)
                            windowStart = System.nanoTime()
                            windowBytes = 0L
                        }
                    }
                }
            }
            val total = current.totalBytes
            // A body that ends early fails here, and the partial file keeps what arrived so the
            // next attempt resumes from it.
            if (total != null && current.downloadedBytes != total) {
                throw IOException("Connection closed at ${current.downloadedBytes} of $total bytes")
            }
            val target = File(task.targetFilePath)
            // An existing target is removed first, because File.renameTo can fail when the
            // destination already exists.
            target.delete()
            if (!partial.renameTo(target)) throw IOException("Cannot move ${partial.name} to ${target.path}")
            current.copy(totalBytes = current.downloadedBytes, bytesPerSecond = 0)
        } finally {
            // Runs on success, on failure and on cancellation alike.
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
        const val BUFFER_SIZE = 64 * 1024
        const val REPORT_INTERVAL_NANOS = 250_000_000L
    }
}
