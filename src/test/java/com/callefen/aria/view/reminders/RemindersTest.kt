/*
 * Checks reminder storage through ReminderRepository over a Room database built for the test, and
 * checks the reminders screen and its add flow under Robolectric. nextList starts collecting the
 * repository's reminder flow before running an action and returns the first list that the flow
 * emits. The screen tests read the same database the repository wrote to, so saved reminders
 * appear in RemindersActivity.
 */
package com.callefen.aria.view.reminders

import android.Manifest
import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.R
import com.callefen.aria.domain.model.Notification
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.reminders.database.RemindersDatabase
import com.callefen.aria.view.reminders.mapper.NotificationMapper
import com.callefen.aria.view.reminders.mapper.ReminderMapper
import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.aria.view.reminders.repository.ReminderRepository
import com.callefen.aria.view.tap
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders are kept in the app's Room database with their notification times. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val database = RemindersDatabase.buildDatabase(ApplicationProvider.getApplicationContext<Context>())
    /**
     * With Dispatchers.Unconfined the repository's work runs directly in the caller's coroutine,
     * here the runBlocking of nextList.
     */
    private val repository = ReminderRepository(
        Dispatchers.Unconfined, database.notificationsDao(), database.remindersDao(), ReminderMapper(NotificationMapper())
    )

    private fun nextList(action: suspend () -> Unit): List<Reminder> = runBlocking {
        // UNDISPATCHED runs the collection at once up to its first suspension, so it is subscribed
        // before the action starts.
        val list = async(start = CoroutineStart.UNDISPATCHED) { repository.observeReminders.first() }
        action()
        list.await()
    }

    @Test
    fun aWeeklyReminderIsStoredWithItsTimesAndDeletedWithThem() {
        // The times are built on Date(0) with the deprecated hour and minute setters, which use
        // the default time zone. The checks compare these same Date values.
        val morning = Date(0).apply { hours = 8; minutes = 30 }
        val evening = Date(0).apply { hours = 20; minutes = 0 }
        val reminder = Reminder(
            reminderTitle = "Inhaler",
            periodicity = 2,
            frequency = 1,
            daysOfWeek = listOf(Calendar.MONDAY, Calendar.SATURDAY),
            notifications = listOf(Notification(0, 11, morning, 0), Notification(0, 12, evening, 0))
        )

        // The stored reminder gets an id, and both notifications keep their calendar ids 11 and 12
        // and carry that id as reminderId.
        val stored = nextList { repository.addReminder(reminder) }.single()
        assertEquals("Inhaler", stored.reminderTitle)
        assertEquals(listOf(Calendar.MONDAY, Calendar.SATURDAY), stored.daysOfWeek)
        assertEquals(listOf(morning, evening), stored.notifications.map { it.time })
        assertEquals(listOf(11L, 12L), stored.notifications.map { it.calendarId })
        assertEquals(listOf(stored.id, stored.id), stored.notifications.map { it.reminderId })

        // Deleting emits an empty list, and the DAO check shows that the reminder's notifications
        // were removed too.
        assertEquals(emptyList<Reminder>(), nextList { repository.deleteReminder(stored.id) })
        assertEquals(0, database.notificationsDao().getNotifications(stored.id).size)
    }

    @Test
    fun aReminderWithNoWeekdaysChosenIsListedBack() {
        // An empty weekday list is stored and read back as empty, not as null.
        val stored = nextList { repository.addReminder(Reminder(reminderTitle = "Peak flow", daysOfWeek = emptyList())) }.single()
        assertEquals(emptyList<Int>(), stored.daysOfWeek)
    }

    @Test
    fun savedRemindersAreListedOnTheRemindersScreen() {
        runBlocking { listOf("Morning inhaler", "Evening walk").forEach { repository.addReminder(Reminder(reminderTitle = it)) } }
        val list = Robolectric.buildActivity(RemindersActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.reminders_recyclerview)
        // Only rows attached to the RecyclerView are read, so a title counts only once it is laid
        // out.
        val titles = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.medication_title).text.toString() } }
        val shown = idleUntil { titles().containsAll(listOf("Morning inhaler", "Evening walk")) }
        // If the check fails, the message shows the titles that were found.
        assertTrue(titles().toString(), shown)
        // A positive height shows that the list was laid out and not collapsed.
        assertTrue(list.height > 0)
    }

    @Test
    fun touchingTheFrequencyRowOpensTheFrequencyDialog() {
        // The permissions are granted up front so the add flow does not stop on a permission
        // request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS
        )
        val activity = Robolectric.buildActivity(RemindersActivity::class.java).setup().get()
        val dial = activity.findViewById<SpeedDialView>(R.id.add_test_fab)
        // The speed dial opens asynchronously, so the test waits for isOpen before tapping an
        // action.
        tap(dial.mainFab)
        assertTrue(idleUntil { dial.isOpen })
        tap(activity.findViewById<FabWithLabelView>(R.id.action_activity).fab)
        // The frequency row's text is filled once the new reminder form is ready; the null-safe
        // calls keep the wait going while the view is absent.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.frequencyLayoutText)?.text?.isNotEmpty() == true })

        tap(activity.findViewById(R.id.frequencyLayoutTitle))
        // The dialog is added under the tag "custom".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("custom") is FrequencyDialogFragment)
    }
}
