package com.elverel.android.download

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/** Resumes at start-up the downloads that were queued, running or paused when the process ended. */
class DownloadManagerBootstrap @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val manager: DefaultDownloadManager,
) {
    suspend fun recover() {
        if (manager.recoverTasks() > 0) DownloadForegroundService.start(appContext)
    }
}
