/*
 * Writes reminders into the device calendar through the CalendarContract content provider.
 * addReminder first makes sure a local calendar whose display name is the app name exists,
 * creating it through a sync-adapter insert if it is missing. It then builds one recurrence rule
 * from the reminder and inserts one repeating event per notification time into that calendar. Each
 * inserted event's id is stored back on the notification and on the reminder, and addNotification
 * attaches a one-minute alert to that event. removeEvent and removeNotification undo these inserts
 * by event id, deleting either the event row or the alert rows that point at it.
 */
package com.callefen.aria.view.reminders.repository

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import com.callefen.aria.R
import com.callefen.aria.view.reminders.model.Reminder
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject

class CalendarRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : CalendarDataSource {

    /**
     * Every call repeats the calendar lookups: checkCalendar runs once, and getCalendarID runs
     * once per notification, and each one scans the whole calendars table. The same reminder
     * instance is returned, with event ids filled in for each insert that succeeded.
     */
    override fun addReminder(reminder: Reminder): Reminder {
        if (!checkCalendar()) addCalendar()

        val calendarContentResolver = context.contentResolver
        // One instance is reused for every notification. Every key is put again on each pass, so
        // the previous event's values are overwritten rather than left behind.
        val contentValues = ContentValues()

        val startCurrentDate = Calendar.getInstance()

        // Seeds the calendar with the reminder's start date, which supplies every field the
        // per-notification steps below leave unchanged.
        startCurrentDate.time = reminder.startDate

        // Frequency codes with no matching rule fall back to DAILY through getRule.
        val rule = RepeatRule.getRule(reminder.frequency)

        // The when expression yields the RRULE text, which becomes the receiver of apply below and
        // is written into each event as this@apply. For example, frequency 0 with periodicity 3
        // gives FREQ=DAILY;INTERVAL=3.
        when (rule) {
            RepeatRule.DAILY -> "FREQ=DAILY;INTERVAL=${reminder.periodicity}"
            RepeatRule.WEEKLY ->
                "FREQ=WEEKLY;INTERVAL=${reminder.periodicity};BYDAY=" +
                        if (reminder.daysOfWeek.isNotEmpty()) {
                            // Each day number maps to a two-letter iCalendar code followed by a
                            // comma. Values outside 1 to 7 match no branch and add nothing. For
                            // example, periodicity 2 with daysOfWeek [2, 4] gives
                            // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE.
                            var repeatOnDays = ""
                            reminder.daysOfWeek.forEach {
                                when (it) {
                                    SUNDAY -> {
                                        repeatOnDays += "SU,"
                                    }
                                    MONDAY -> {
                                        repeatOnDays += "MO,"
                                    }
                                    TUESDAY -> {
                                        repeatOnDays += "TU,"
                                    }
                                    WEDNESDAY -> {
                                        repeatOnDays += "WE,"
                                    }
                                    THURSDAY -> {
                                        repeatOnDays += "TH,"
                                    }
                                    FRIDAY -> {
                                        repeatOnDays += "FR,"
                                    }
                                    SATURDAY -> {
                                        repeatOnDays += "SA,"
                                    }
                                }
                            }
                            // This is the last expression of the if branch, so the trimmed string
                            // is what gets appended after BYDAY=.
                            repeatOnDays.removeSuffix(",")
                        } else {
                            ""
                        }

            // reminder.day becomes the day of the month, so periodicity 1 with day 15 gives
            // FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=15.
            RepeatRule.MONTHLY ->
                "FREQ=MONTHLY;INTERVAL=${reminder.periodicity};BYMONTHDAY=${reminder.day}"
            // reminder.month is raised by one because BYMONTH counts months from 1 to 12. Month 0
            // with day 5 therefore gives BYMONTHDAY=5;BYMONTH=1.
            RepeatRule.YEARLY ->
                "FREQ=YEARLY;INTERVAL=${reminder.periodicity};BYMONTHDAY=${reminder.day};BYMONTH=${reminder.month + 1}"
        }.apply {
            // every notification creates one event
            reminder.notifications.forEach {
                startCurrentDate.time.time = it.time.time

                // The time of day comes from the notification's own time, read with the deprecated
                // Date hours and minutes getters, which interpret it in the default time zone.
                startCurrentDate.set(Calendar.HOUR, it.time.hours)
                startCurrentDate.set(Calendar.MINUTE, it.time.minutes)

                startCurrentDate.set(Calendar.HOUR_OF_DAY, it.time.hours)
                startCurrentDate.set(Calendar.AM_PM, Calendar.AM)

                with(contentValues) {

                    // DTSTART is the adjusted calendar's time in epoch milliseconds.
                    put(CalendarContract.Events.DTSTART, startCurrentDate.timeInMillis)
                    // Recurring events in CalendarContract take a DURATION instead of a DTEND.
                    // PT1M is an RFC 5545 duration of one minute.
                    put(CalendarContract.Events.DURATION, "PT1M")
                    put(CalendarContract.Events.TITLE, reminder.reminderTitle)

                    // A reminderType of 1 picks the adherence message, and any other value picks
                    // the activity message. Both templates receive the reminder title as their
                    // only format argument.
                    if (reminder.reminderType == 1) {
                        put(
                            CalendarContract.Events.DESCRIPTION,
                            String.format(
                                context.getString(
                                    R.string.adherence_notification_message
                                ), reminder.reminderTitle
                            )
                        )
                    } else {
                        put(
                            CalendarContract.Events.DESCRIPTION,
                            String.format(
                                context.getString(
                                    R.string.reminder_notification_message_activity
                                ), reminder.reminderTitle
                            )
                        )
                    }

                    // The same colour constant also colours the calendar created in addCalendar.
                    put(CalendarContract.Events.EVENT_COLOR, EVENTS_COLORS.toInt())
                    // The id is looked up again for every notification. When no calendar carries
                    // the app name, getCalendarID returns 0.
                    put(
                        CalendarContract.Events.CALENDAR_ID,
                        getCalendarID(context.getString(R.string.app_name))
                    )
                    // Uses the device's default time zone at insert time, so the recurrence
                    // follows local time.
                    put(
                        CalendarContract.Events.EVENT_TIMEZONE,
                        Calendar.getInstance().timeZone.id
                    )
                    // this@apply is the RRULE string built by the when expression above, and every
                    // event of this reminder shares it.
                    put(CalendarContract.Events.RRULE, this@apply)
                }

                val uri = calendarContentResolver.insert(
                    CalendarContract.Events.CONTENT_URI,
                    contentValues
                )

                // A null uri means the insert failed. That notification then keeps its previous
                // calendarId and gets no alert.
                if (uri != null) {
                    // The last path segment of the returned Events uri is the new event's row id.
                    val calendarId = uri.lastPathSegment!!.toLong()
                    it.calendarId = calendarId
                    // This is overwritten on each pass, so after the loop the reminder holds the
                    // id of the last event inserted.
                    reminder.calendarId = calendarId
                    // Each event gets its own alert row right after it is created.
                    addNotification(calendarId)
                }
            }
        }

        return reminder
    }

    /**
     * Adds one alert-method reminder row that fires 1 minute before the event with the given id.
     * The uri returned by the insert is not used.
     */
    override fun addNotification(id: Long) {
        val calendarContentResolver = context.contentResolver
        val contentValuesNotification = ContentValues()

        contentValuesNotification.apply {
            put(CalendarContract.Reminders.MINUTES, 1)
            put(CalendarContract.Reminders.EVENT_ID, id)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }.run {
            calendarContentResolver.insert(
                CalendarContract.Reminders.CONTENT_URI,
                contentValuesNotification
            )
        }
    }

    /**
     * Deletes the single event row whose id is appended to the Events uri. The count of deleted
     * rows is ignored.
     */
    override fun removeEvent(id: Long) {
        val deleteUri: Uri
        val calendarContentResolver = context.contentResolver
        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)

        calendarContentResolver.delete(
            deleteUri,
            null,
            null
        )
    }

    /**
     * Finds every alert row attached to the given event id and deletes each one by its own row id.
     */
    override fun removeNotification(id: Long) {
        val calendarContentResolver = context.contentResolver
        val cursor =
            CalendarContract.Reminders.query(
                calendarContentResolver,
                id,
                arrayOf(CalendarContract.Reminders._ID, CalendarContract.Reminders._ID)
            )

        while (cursor != null && cursor.moveToNext()) {
            // Column 0 is Reminders._ID, which is the alert row's id and not the event id.
            val remindersID = cursor.getLong(0)

            val deleteUri = ContentUris.withAppendedId(
                CalendarContract.Reminders.CONTENT_URI,
                remindersID
            )

            calendarContentResolver.delete(
                deleteUri,
                null,
                null
            )
        }

        // The cursor is closed after the loop. If the query returned null, nothing was read or
        // deleted.
        cursor?.close()
    }

    /**
     * Creates a local calendar named after the app. The account name and type plus
     * CALLER_IS_SYNCADAPTER go on the insert uri because the provider accepts calendar inserts
     * only from sync adapters.
     */
    private fun addCalendar() {
        val values = ContentValues()
        val calendarsContentResolver = context.contentResolver
        val calendarsUri = CalendarContract.Calendars.CONTENT_URI

        values.put(
            CalendarContract.Calendars.ACCOUNT_NAME,
            context.getString(R.string.app_name)
        )
        values.put(
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.ACCOUNT_TYPE_LOCAL
        )
        values.put(
            CalendarContract.Calendars.NAME,
            context.getString(R.string.app_name)
        )
        values.put(
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            context.getString(R.string.app_name)
        )
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, EVENTS_COLORS.toInt())
        // SYNC_EVENTS and VISIBLE are both set to 1 so the calendar and its events are kept and
        // shown on the device.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        values.put(
            CalendarContract.Calendars.OWNER_ACCOUNT,
            context.getString(R.string.app_name)
        )
        values.put(
            CalendarContract.Calendars.ALLOWED_REMINDERS,
            "METHOD_ALERT, METHOD_EMAIL, METHOD_ALARM"
        )
        values.put(
            CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
            "TYPE_OPTIONAL, TYPE_REQUIRED, TYPE_RESOURCE"
        )
        values.put(
            CalendarContract.Calendars.ALLOWED_AVAILABILITY,
            "AVAILABILITY_BUSY, AVAILABILITY_FREE, AVAILABILITY_TENTATIVE"
        )

        calendarsContentResolver.insert(
            calendarsUri.buildUpon()
                .appendQueryParameter(
                    CalendarContract.CALLER_IS_SYNCADAPTER,
                    "true"
                )
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    context.getString(R.string.app_name)
                )
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(),
            values
        )
    }

    /**
     * Scans every calendar with no selection and reports whether any of them has the app name as
     * its display name. Column 2 of the projection is CALENDAR_DISPLAY_NAME. The result is false
     * when the query yields null or no rows.
     */
    private fun checkCalendar(): Boolean {
        var found = false

        // Run query
        val cr = context.contentResolver
        val uri = CalendarContract.Calendars.CONTENT_URI
        val selection: String? = null
        val selectionArgs: Array<String>? = null
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT
        )

        val cursor = cr.query(
            uri,
            projection,
            selection,
            selectionArgs,
            null
        )

        while (cursor != null && cursor.moveToNext()) {
            val displayName = cursor.getString(2)
            if (displayName == context.getString(R.string.app_name)) {
                found = true
            }
        }

        cursor?.close()

        return found
    }

    /**
     * Reads column 0 as _ID and column 1 as CALENDAR_DISPLAY_NAME, matching the order of the
     * projection below.
     */
    private fun getCalendarID(calendarName: String): Long {
        var id: Long = 0

        // Run query
        val cr = context.contentResolver
        val uri = CalendarContract.Calendars.CONTENT_URI
        val selection: String? = null
        val selectionArgs: Array<String>? = null
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        )

        val cursor = cr.query(
            uri,
            projection,
            selection,
            selectionArgs,
            null
        )

        // The last calendar with a matching display name wins; 0 if none matches
        while (cursor != null && cursor.moveToNext()) {
            val calendarId = cursor.getLong(0)
            val displayName: String = cursor.getString(1)

            if (displayName == calendarName) {
                id = calendarId
            }
        }

        cursor?.close()

        return id
    }

    companion object {
        // Days of week as numbered by java.util.Calendar
        private const val SUNDAY = 1
        private const val MONDAY = 2
        private const val TUESDAY = 3
        private const val WEDNESDAY = 4
        private const val THURSDAY = 5
        private const val FRIDAY = 6
        private const val SATURDAY = 7
        /**
         * Converted to Int and used as both the calendar colour and each event's colour.
         */
        private const val EVENTS_COLORS = 0x45BEF5L

    }

    /**
     * Maps the reminder's frequency code to the kind of recurrence used to build the RRULE.
     */
    enum class RepeatRule(val value: Int) {
        DAILY(0),
        WEEKLY(1),
        MONTHLY(2),
        YEARLY(3);

        companion object {
            /**
             * Searches the entries in order and returns DAILY when none matches. For example,
             * getRule(2) is MONTHLY and getRule(9) is DAILY.
             */
            fun getRule(value: Int): RepeatRule {
                for (rule in values()) {
                    if (rule.value == value) return rule
                }
                return DAILY
            }
        }
    }

}
