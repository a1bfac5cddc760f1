/*
 * Turns inhaler sync failures into a single low-importance error notification that builds up
 * readable messages. On construction it launches on the IO dispatcher, gets the launcher from the
 * setup-complete broadcast, and then collects two streams at once: per-inhaler sync statuses and
 * whole-run statuses. Per-inhaler errors become a message naming the inhaler, and whole-run errors
 * become a general message. Both kinds go into one shared list, which show() joins into the
 * notification body. A whole-run Start clears the list and cancels the notification, so the
 * messages only ever cover the current run.
 */
package com.callefen.aoslib.ui.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.callefen.aos.sync.domain.exeptions.BackgroundLocationPermissionDeniedException
import com.callefen.aos.sync.domain.exeptions.BluetoothDisabledException
import com.callefen.aos.sync.domain.exeptions.BluetoothNotGrantedException
import com.callefen.aos.sync.domain.exeptions.InhalerException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncFailedException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncStoppedException
import com.callefen.aos.sync.domain.exeptions.LocationDisabledException
import com.callefen.aos.sync.domain.exeptions.TimeoutDueToDelayException
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.sync.model.InhalerSyncStatus
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aoslib.R
import com.callefen.aoslib.initializer.AosSetupCompleteBroadcast
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.reporter.ErrorReporter

import dagger.hilt.android.qualifiers.ApplicationContext

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

/**
 * The context supplies strings and the notification manager. The error reporter logs Errors caught
 * while collecting.
 */
class InhalerSyncErrorNotification @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext val context: Context,
    val errorReporter: ErrorReporter,
    private val inhalerInfoInteractor: InhalerInfoNotificationInteractor,
    aosSetupCompleteBroadcast: AosSetupCompleteBroadcast
) {
    /**
     * Holds the messages gathered since the last Start status. Both collectors share it, and it is
     * only changed inside the synchronized handlers.
     */
    private val errorMessages = mutableListOf<String>()

    /**
     * Every coroutine below runs in this scope, on the injected IO dispatcher.
     */
    private val coroutineScope = CoroutineScope(dispatcher)

    init {
        coroutineScope.launch {
            // This is fetched first because both collectors below subscribe to streams on it.
            val aosLauncher = aosSetupCompleteBroadcast.getAosLauncher()
            Timber.d("initialize InhalerSyncErrorNotification")
            coroutineScope.launch {
                try {
                    // Statuses for inhalers not in the interactor's current list are skipped,
                    // since every per-inhaler message needs the inhaler name.
                    aosLauncher.syncStatus.collect { syncStatus ->
                        val inhalerInfo = inhalerInfoInteractor.inhalerWith(syncStatus.macAddress)
                        if (inhalerInfo == null) {
                            return@collect
                        }
                        handleInhalerSyncStatus(syncStatus, inhalerInfo)
                    }
                } catch (e: Error) {
                    errorReporter.logException(e)
                }
            }

            coroutineScope.launch {
                aosLauncher.syncAllStatus.collect { syncStatus ->
                    try {
                        handleInhalersSyncStatus(syncStatus)
                    } catch (e: Error) {
                        errorReporter.logException(e)
                    }
                }
            }
        }

    }

    /**
     * Synchronized because the two collectors may call into the shared list at the same time on
     * the IO dispatcher.
     */
    @Synchronized
    private fun handleInhalerSyncStatus(
        inhalerSyncStatus: InhalerSyncStatus,
         inhalerInfo: InhalerInfo
    ) {
        // Only Error statuses matter. Any other per-inhaler status leaves the list and the
        // notification alone.
        if (inhalerSyncStatus !is InhalerSyncStatus.Error) return
        val exception = inhalerSyncStatus.throwable
        // Branches are checked in order, so an exception matching several types takes the first
        // one. A stopped sync and a plain TimeoutException give null, so nothing is added for
        // them.
        val errorMessage: String? = when (exception) {
            is InhalerException ->
                context.getString(R.string.aos_sync_error_device_issue, inhalerInfo.name)
            is HttpException,
            is SocketTimeoutException,
            is UnknownHostException ->
                context.getString(R.string.aos_sync_error_device_server, inhalerInfo.name)
            is InhalerSyncStoppedException,
            is TimeoutException ->
                null
            is InhalerSyncFailedException ->
                context.getString(R.string.aos_not_all_sessions_synced, inhalerInfo.name)
            is TimeoutDueToDelayException ->
                context.getString(R.string.aos_sync_error_device_timeout, inhalerInfo.name)
            is TimeoutCancellationException ->
                context.getString(R.string.aos_sync_error_device_took_too_long, inhalerInfo.name)
            else ->
                context.getString(R.string.aos_sync_error_device_unknown, inhalerInfo.name)
        }
        if (errorMessage != null) {
            errorMessages.add(errorMessage)
        }
        // This runs even when nothing was added. A non-empty list is posted again unchanged, and
        // an empty list makes show() return at once.
        show()
    }

    @Synchronized
    private fun handleInhalersSyncStatus(
        inhalersSyncStatus: InhalersSyncStatus
    ) {
        // A new sync run resets the state: old messages are dropped and the visible notification
        // is cancelled, so later errors start a fresh list.
        if (inhalersSyncStatus is InhalersSyncStatus.Start) {
            errorMessages.clear()
            hide()
        } else if (inhalersSyncStatus is InhalersSyncStatus.Error) {
            val exception = inhalersSyncStatus.throwable
            // Unlike per-inhaler errors, every exception here yields a message. Unmatched types
            // fall back to the general error header.
            val errorMessage = when (exception) {
                is BluetoothNotGrantedException ->
                    context.getString(R.string.aos_sync_error_background_bluetooth_permission)
                is BackgroundLocationPermissionDeniedException ->
                    context.getString(R.string.aos_sync_error_background_permission)
                is BluetoothDisabledException ->
                    context.getString(R.string.aos_sync_error_bt)
                is HttpException,
                is SocketTimeoutException,
                is UnknownHostException ->
                    context.getString(R.string.aos_sync_error_server)
                is LocationDisabledException ->
                    context.getString(R.string.aos_sync_error_location)
                else ->
                    context.getString(R.string.error_general_header)
            }
            // Duplicates are kept, so the same error reported twice in one run shows as two lines.
            errorMessages.add(errorMessage)
            show()
        }
    }

    private fun show() {
        // Avoids posting a notification with an empty body.
        if (errorMessages.isEmpty()) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is only created when missing, so later calls reuse the existing one and its
        // settings.
        if (manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.aos_ch_title_syncing_errors),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }

        // Messages are joined with the platform line separator in the expanded text. For example,
        // two errors give a two-line body under the fixed title.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setContentTitle(context.getString(R.string.aos_sync_notification_title_02))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.ic_aria_icon)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(errorMessages.joinToString(separator = System.lineSeparator()))
            )
            .build()
        // The id is fixed, so each call replaces the earlier notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Cancels using the same id that show() posts with. Clearing errorMessages is left to the
     * caller.
     */
    private fun hide() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "InhalerSyncErrorNotification"
        private const val NOTIFICATION_ID = 2
    }
}
