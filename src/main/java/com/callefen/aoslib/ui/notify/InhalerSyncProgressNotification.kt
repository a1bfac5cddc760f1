/*
 * Keeps one status-bar notification in step with inhaler sync progress. Construction starts a
 * coroutine that gets the launcher from the setup broadcast. It then collects per-inhaler sync
 * status on the IO dispatcher and the overall sync result on the main dispatcher. Per-inhaler
 * statuses are used only when the interactor returns info for their MAC address. Overall results
 * are shown only while the app is in the foreground. Every show and hide uses the same
 * notification ID, so each update replaces the last one and hide removes it.
 */
package com.callefen.aoslib.ui.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.AosLauncher
import com.callefen.aos.sync.feature.sync.model.InhalerSyncStatus
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aoslib.R
import com.callefen.aoslib.initializer.AosSetupCompleteBroadcast
import com.callefen.common.util.AppForegroundTracker
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.reporter.ErrorReporter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class InhalerSyncProgressNotification @Inject constructor(
    @CoroutineModule.MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext val context: Context,
    private val errorReporter: ErrorReporter,
    private val inhalerInfoInteractor: InhalerInfoNotificationInteractor,
    private val aosSetupCompleteBroadcast: AosSetupCompleteBroadcast,
    private val appForegroundTracker: AppForegroundTracker
)  {

    private val coroutineScope = CoroutineScope(dispatcher)

    init {
        coroutineScope.launch {
            // The launcher is fetched inside the coroutine, so the constructor returns without
            // waiting for setup to finish.
            val aosLauncher = aosSetupCompleteBroadcast.getAosLauncher()
            Timber.d("initialize InhalerSyncProgressNotification")

            // This runs as a separate child coroutine because collect does not return while the
            // flow is active. Without it, the overall-status observer below would never start.
            coroutineScope.launch {

                try {
                    aosLauncher.syncStatus.collect { inhalerSyncStatus ->
                        inhalerInfoInteractor.inhalerWith(inhalerSyncStatus.macAddress)?.let { inhalerInfo ->
                            handleInhalerSyncStatus(inhalerSyncStatus, inhalerInfo)
                        }
                    }
                } catch (error: Error) {
                    // Only Error is caught here. Once it is reported, this per-inhaler collection
                    // ends and the overall-status observer keeps running.
                    errorReporter.logException(error)
                }
            }

            // This runs in its own scope on the main dispatcher, not in coroutineScope.
            CoroutineScope(mainDispatcher).launch {
                observeSync(aosLauncher)
            }
        }
    }

    private fun handleInhalerSyncStatus(
        inhalerSyncStatus: InhalerSyncStatus,
        inhalerInfo: InhalerInfo
    ) {
        // Scanning passes replace = true, so the notification alerts again. RetrievingSession
        // shows a 1-based position: sessionIndex 0 of sessionCount 3 reads as 1 and 3.
        // RetrievedSessions changes nothing. The remaining statuses cancel the notification.
        when(inhalerSyncStatus) {
            is InhalerSyncStatus.Scanning -> show(context.getString(R.string.aos_sync_notification_title_00), replace = true)
            is InhalerSyncStatus.Connecting -> show(context.getString(R.string.aos_sync_connecting_body, inhalerInfo.name))
            is InhalerSyncStatus.RetrievingSession -> show(context.getString(
                R.string.aos_sync_sessions_body, inhalerInfo.name, (inhalerSyncStatus.sessionIndex + 1).toString(),
                inhalerSyncStatus.sessionCount.toString()))
            is InhalerSyncStatus.RetrievedSessions -> { }
            is InhalerSyncStatus.RetrievedSessionsComplete,
            is InhalerSyncStatus.Connected,
            is InhalerSyncStatus.Error,
            is InhalerSyncStatus.EmptySession,
            is InhalerSyncStatus.Finished -> hide()
        }
    }

    private suspend fun observeSync(aosLauncher: AosLauncher) {
        aosLauncher.syncAllStatus.collect{
            // Results that arrive while the app is in the background are dropped, not held for
            // later.
            if (!appForegroundTracker.inForeground) {
                return@collect
            }

            when(it) {
                is InhalersSyncStatus.Done -> {
                    // Done with numSynced 0 shows the same text as Error. Both pass ongoing =
                    // false, so the user can dismiss them.
                    if (it.numSynced > 0) {
                        show(context.getString(R.string.aos_sync_notification_title_03), false, true)
                    } else {
                        show(context.getString(R.string.aos_sync_notification_title_04), false, true)
                    }
                }
                is InhalersSyncStatus.Error -> show(context.getString(R.string.aos_sync_notification_title_04), false, true)
                else -> { }
            }
        }
    }

    fun show(text: String, ongoing: Boolean = true, replace: Boolean = false) {
        Timber.v("show $text")

        // Play sound silently
        val soundUri = Uri.parse("android.resource://${context.packageName}/${R.raw.sound_silence}")
        // These attributes and the silent sound URI only matter when the channel is created below.
        // An existing channel keeps the sound and importance it was created with.
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)

        // The channel is created only once. Later calls reuse it as it is.
        if (channel == null) {
            val channelName = context.getString(R.string.aos_ch_title_syncing_progress)

            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(false)
            channel.setSound(soundUri, audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        // setOnlyAlertOnce(!replace) means that with the default replace = false, updating a
        // notification that is already posted does not alert again.
        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setContentText(text)
            .setContentTitle(context.getString(R.string.aos_sync_notification_title_01))
            .setOngoing(ongoing)
            .setOnlyAlertOnce(!replace)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_aria_icon)
            .setSound(soundUri)

        // Posting under the shared ID replaces any notification already shown by this class.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    fun hide() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        /**
         * All show and hide calls share this ID, so at most one sync notification exists at a
         * time.
         */
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_ID = "InhalerSyncProgressNotification"
    }
}
