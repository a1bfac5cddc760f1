/*
 * Drives the app's Firebase messaging service directly and checks the notification it posts. A
 * data message goes to onMessageReceived, and the main looper is run through idleUntil until the
 * shadow NotificationManager records a notification. The test then reads back that notification's
 * channel, title, number and content intent. The wait comes before any read of allNotifications,
 * so a notification posted after onMessageReceived returns is still found.
 */
package com.callefen.aria.feature.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.feature.push.service.AriaFirebaseMessagingService
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages: what Firebase hands the app's service is shown as a notification whose tap opens the main screen on the message's link. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    @Test
    fun aChatMessageIsShownOnTheMessagesChannelAndItsTapCarriesTheLink() {
        // create() runs the service's onCreate first, so onMessageReceived is called on a service
        // that is already set up.
        val service = Robolectric.buildService(AriaFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("aria@fcm.googleapis.com").setData(
                mapOf("title" to "Care team", "body" to "A new message", "actionLink" to "nvh://action/chat", "badge" to "2")
            ).build()
        )
        val context = ApplicationProvider.getApplicationContext<Context>()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })

        val shown = notifications.allNotifications.single()
        assertEquals(FirebaseMessagingInteractor.NOTIFICATION_CHANNEL_ID_MESSAGES, shown.channelId)
        // The badge string "2" from the data map must arrive as the notification's number 2; the
        // title and number are compared as one pair, so a failure shows both values.
        assertEquals("Care team" to 2, shown.extras.getString(Notification.EXTRA_TITLE) to shown.number)
        // contentIntent is a PendingIntent; its shadow exposes the Intent it wraps, which must
        // target MainActivity and carry actionLink under DEEP_LINK.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("nvh://action/chat", tap.getStringExtra(MainActivity.DEEP_LINK))
    }

    @Test
    fun aMessageWhoseBadgeIsNotAWholeNumberIsStillShown() {
        val service = Robolectric.buildService(AriaFirebaseMessagingService::class.java).create().get()
        // The badge "many" cannot be read as a whole number, yet the notification must still be
        // posted with its title, so a bad badge cannot stop the message being shown.
        service.onMessageReceived(
            RemoteMessage.Builder("aria@fcm.googleapis.com").setData(mapOf("title" to "Reminder", "body" to "Time to test", "badge" to "many")).build()
        )
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })
        assertEquals("Reminder", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
