/*
 * Turns incoming push messages into Android notifications and reports back whether each one could
 * be shown. Each message from the data source is routed on the main dispatcher: chat links go
 * through the chat receiver and use the messages channel, and everything else is shown as a
 * reminder on the reminder channel. Neither kind is shown while a spirometry is happening. A
 * second collector clears the app's notifications whenever the chat's new-message count drops to
 * zero. On Android 8 and later, setupFirebaseNotifications must run before anything is posted,
 * because a notification sent to a channel that doesn't exist is not displayed.
 */
package com.callefen.aria.feature.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.callefen.aria.R
import com.callefen.aria.domain.model.PushNotification
import com.callefen.aria.domain.model.UserEvent
import com.callefen.aria.domain.model.UserEventSubType
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.domain.source.FirebaseMessagingDataSource
import com.callefen.aria.view.main.MainActivity
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.data.ChatPushMessageReceiver
import com.callefen.common.util.CoroutineModule
import com.callefen.spirometrylib.repository.SpirometryHappeningRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The init block starts both collectors as soon as the instance is built, so the singleton scope
 * is what keeps them from being started more than once per component.
 */
@Singleton
class FirebaseMessagingInteractor @Inject constructor(
    @CoroutineModule.MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val errorReporter: ErrorReporter,
    @ApplicationContext val context: Context,
    private val firebaseMessagingDataSource: FirebaseMessagingDataSource,
    private val chatMessageReceiver: ChatPushMessageReceiver,
    private val spirometryHappening: SpirometryHappeningRepository,
    private val chatDataSource: ChatDataSource,
) {
    /**
     * Handlers run in mainScope, while flows and network calls use backgroundScope on the IO
     * dispatcher.
     */
    private val mainScope = CoroutineScope(mainDispatcher)
    private val backgroundScope = CoroutineScope(dispatcher)

    init {

        // The try only guards the collect itself, so an exception from the flow ends all further
        // collection. Errors inside the mainScope children are not caught here, because they run
        // in a different scope.
        backgroundScope.launch {
            try {
                firebaseMessagingDataSource.getObserveMessage().collect {
                    // Each message gets its own coroutine, so a slow chat handle call does not
                    // hold up collection of the next push.
                    mainScope.launch {
                        if (chatMessageReceiver.isChatMessage(it.actionLink)) {
                            handleChatMessage(it)
                        } else {
                            handleReminderMessage(it)
                        }
                    }
                }
            } catch (e: Exception) {
                errorReporter.logException(e)
            }
        }

        // clear notifications once there are no new chat messages
        backgroundScope.launch {
            // For example, if newMessages goes from 3 to 0, cancelAll removes every notification
            // this app has posted, reminders included.
            chatDataSource.observeMessages.collect {
                if (it.newMessages == 0) {
                    Timber.d("clear all notifications in case there are any chat showing")
                    cancelAllNotifications()
                }
            }
        }
    }

    private suspend fun handleChatMessage(push: PushNotification) {
        // A true result from the receiver means the push is dropped without any notification. The
        // badge is passed in so the receiver sees the count even when nothing is shown.
        val skip = chatMessageReceiver.handle(push.actionLink, push.badge)
        if (skip) {
            Timber.d("Chat message received but SKIPPED")
        } else {
            // A push with an empty title is never shown, even when the receiver did not ask to
            // skip it.
            if (push.title.isNotEmpty() && !spirometryHappening.isSpirometryHappening()
            ) {
                Timber.d("Chat message received")
                show(
                    text = push.body,
                    title = push.title,
                    uri = push.actionLink,
                    registrationId = push.registrationId,
                    notificationChannelId = NOTIFICATION_CHANNEL_ID_MESSAGES,
                    badge = push.badge,
                    notificationId = NOTIFICATION_ID_MESSAGES,
                )
            }
        }
    }

    private fun handleReminderMessage(push: PushNotification) {
        // Reminders use the default channel and notification id, so a newer reminder replaces the
        // one already showing.
        if (!spirometryHappening.isSpirometryHappening()) {
            show(
                text = push.body,
                title = push.title,
                uri = push.actionLink,
                registrationId = push.registrationId,
            )
        }
    }

    /**
     * The submission is fire-and-forget; any failure is only logged and never reaches the caller.
     */
    fun registerUserEvent(registrationId: String, submitUserEvent: UserEventSubType) {
        backgroundScope.launch {
            try {
                firebaseMessagingDataSource.submitUserEvent(
                    UserEvent(
                        eventSubType = submitUserEvent,
                        registrationId = registrationId
                    )
                )
            } catch (e: Exception) {
                errorReporter.logException(e)
            }
        }
    }

    fun setupFirebaseNotifications() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A channel is created only when it is absent, so an existing channel is left exactly as
        // it is.
        val reminderNotifications = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
        if (reminderNotifications == null) {
            val reminerChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.applicationContext.getString(R.string.reminders),
                NotificationManager.IMPORTANCE_HIGH,
            )
            // Reminder channels show no launcher badge, while the messages channel below does.
            reminerChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(
                reminerChannel
            )
        }

        val messageNotifications = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_MESSAGES)
        if (messageNotifications == null) {
            val messageChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_MESSAGES,
                context.applicationContext.getString(R.string.messages),
                NotificationManager.IMPORTANCE_HIGH,
            )
            messageChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(
                messageChannel
            )
        }
    }

    internal fun cancelAllNotifications() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        logNotifications(notificationManager)
        notificationManager.cancelAll()
    }

    private fun logNotifications(notificationManager: NotificationManager) {
        // This only logs each notification that is about to be cancelled.
        for (notification in notificationManager.activeNotifications) {
            Timber.d("active notification $notification")
        }
    }

    private fun show(
        text: String,
        title: String,
        ongoing: Boolean = false,
        replace: Boolean = true,
        uri: String,
        registrationId: String,
        badge: Int? = null,
        notificationChannelId: String = NOTIFICATION_CHANNEL_ID,
        notificationId: Int = NOTIFICATION_ID,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create an Intent for the activity you want to start
        val resultIntent =
            Intent(context, MainActivity::class.java).apply {
                putExtra("DEEP_LINK", uri)
                putExtra("NOTIFICATION_ID", registrationId)
                // The deep link is stored both as extras and as the intent data.
                data = Uri.parse(uri)
                // If MainActivity is already on top, this pair of flags delivers the intent to
                // that instance instead of starting a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        // The request code is the notification id, so together with FLAG_UPDATE_CURRENT a later
        // reminder reuses the earlier reminder's PendingIntent and replaces its extras. Chat and
        // reminder intents use different ids, so neither overwrites the other.
        val resultPendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        // With the default replace = true, setOnlyAlertOnce(false) makes every update with the
        // same id alert the user again.
        val builder =
            NotificationCompat.Builder(context, notificationChannelId)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentText(text)
                .setContentTitle(title)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(!replace)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_aria_icon)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true) // hide after click

        // Only chat pushes pass a badge. For reminders the badge stays null and no number is set.
        badge?.let {
            Timber.d("update badge to $badge")
            builder.setNumber(badge)
        }

        // Posting with an id that is already showing replaces that notification instead of adding
        // another one.
        notificationManager.notify(notificationId, builder.build())

        // This checks the app-wide notification setting, not whether the specific channel is
        // enabled.
        val subEvent = when (notificationManager.areNotificationsEnabled()) {
            true -> UserEventSubType.VIEW
            false -> UserEventSubType.DISABLED
        }
        // Pushes without a registration id are shown but never reported.
        if (registrationId.isNotEmpty()) {
            registerUserEvent(registrationId, subEvent)
        }
    }

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "31337"
        const val NOTIFICATION_CHANNEL_ID_MESSAGES = "41447"
        private const val NOTIFICATION_ID = 3133
        private const val NOTIFICATION_ID_MESSAGES = 4144
    }
}
