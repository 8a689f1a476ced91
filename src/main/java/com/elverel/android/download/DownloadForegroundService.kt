/*
 * onStartCommand promotes the service with a low-importance ongoing notification, then waits on
 * the manager's activeRuns for zero and stops itself for that start id. onDestroy cancels that
 * wait and, unless the stop came from it, cancels the manager's downloads, which leaves their rows
 * PAUSED.
 */
package com.elverel.android.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.elverel.android.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Keeps the process in the foreground while [DefaultDownloadManager] runs downloads, and stops
 * itself when none is left. When the system ends it early the running downloads are paused.
 */
@AndroidEntryPoint
class DownloadForegroundService : Hilt_DownloadForegroundService() {
    @Inject
    lateinit var downloadManager: DefaultDownloadManager

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Set once the service stops itself; a download enqueued after that is left to the next start. */
    private var stoppedItself = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, since a service started through startForegroundService
        // must promote itself to the foreground promptly.
        startForeground(NOTIFICATION_ID, buildNotification())
        scope.launch {
            downloadManager.activeRuns.first { it == 0 }
            // stopSelfResult returns false when a newer start id has arrived, for example after
            // another enqueue, so the service keeps running and only the newest start's wait can
            // stop it.
            if (stopSelfResult(startId)) stoppedItself = true
        }
        // The system does not restart the service after the process dies; DownloadManagerBootstrap
        // starts it again when it recovers tasks.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        if (!stoppedItself) downloadManager.pauseAll()
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val title = getString(R.string.download_progress_dialog_title)
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW),
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "downloads"
        private const val NOTIFICATION_ID = 4101

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, DownloadForegroundService::class.java))
        }
    }
}
