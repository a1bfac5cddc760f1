package com.callefen.ixrovik.sync.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.callefen.ixrovik.R
import com.callefen.ixrovik.sync.IxrovikSyncRunner
import com.callefen.ixrovik.sync.IxrovikSyncRunnerHolder

import timber.log.Timber

/**
 * Foreground service that keeps the shared sync runner going. The runner comes from a holder, so
 * every instance of this service drives the same runner.
 */
class IxrovikSyncService : Service() {

    val sync: IxrovikSyncRunner = IxrovikSyncRunnerHolder.instance

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("@@ASync").d("start service")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists only updates its name, so repeating this on
        // every start command is harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                resources.getString(R.string.sync_with_devices),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(false)
            .setContentTitle(resources.getString(R.string.sync_with_devices))
            .setSmallIcon(R.drawable.ic_aria_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        // Runs on every start command, including a sticky restart, so ensureRunning may be called
        // many times for one service instance.
        sync.ensureRunning()
        // The data-sync type must match the type declared for this service in the manifest, or
        // startForeground throws.
        startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        // After a kill, the system recreates the service with a null intent. The intent is not
        // read here.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Stops the shared runner, so sync ends when the service is destroyed.
        sync.stop()
        super.onDestroy()
    }

    companion object {
        private const val notificationId = 28831
        private const val channelId = "SYNC_CHANNEL_ID"
    }
}
