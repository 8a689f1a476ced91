/*
 * Puts DownloadManagerBootstrap behind a port. recoverDownloads suspends until the bootstrap's
 * recover call returns, and any exception passes straight through.
 */
package com.elverel.android.app.integration.download

import com.elverel.android.download.DownloadManagerBootstrap

import javax.inject.Inject

/** What the app's start-up runs to resume unfinished downloads. */
interface DownloadManagerBootstrapPort {
    suspend fun recoverDownloads()
}

class HiltDownloadManagerBootstrapPort @Inject constructor(
    private val bootstrap: DownloadManagerBootstrap,
) : DownloadManagerBootstrapPort {
    override suspend fun recoverDownloads() = bootstrap.recover()
}
