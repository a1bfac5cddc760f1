/*
 * Labels a yyyy-MM-dd day string as today, yesterday, a full weekday name within seven days, or a
 * short weekday with a shortened localized date; the Context overload only fetches the two
 * resource strings and then delegates to the string overload.
 */
package com.callefen.chat.chatui

import android.content.Context
import com.callefen.chat.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * today is read once at construction, so an instance kept past midnight still labels days relative
 * to the earlier day.
 */
class DayTextFormatter(
    locale: Locale = Locale.getDefault(),
    private val today: LocalDate = LocalDate.now()
) {
    private val yesterday = today.minusDays(1)

    internal val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val dayHeaderFormatter = DateTimeFormatter.ofPattern("EEEE", locale)
    private val dayFormatter = DateTimeFormatter.ofPattern("E", locale)
    private val localizedFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)


    fun formatDay(application: Context, date: String): String {
        val todayString = application.getString(R.string.today)
        val yesterdayString = application.getString(R.string.yesterday)
        return formatDay(date, todayString, yesterdayString)
    }

    fun formatDay(date: String, todayString: String, yesterdayString: String): String {
        // LocalDate.parse throws DateTimeParseException when the text does not match the pattern.
        val dayDate = LocalDate.parse(date, dateFormatter)
        return when (dayDate) {
            today -> todayString
            yesterday -> yesterdayString
            else ->
                // for dates older than 7 days, show the date and day of the week
                when {
                    // A date 8 days back gives 8 and falls through to the else branch; a future
                    // date gives a negative count, so it also gets the weekday name.
                    ChronoUnit.DAYS.between(dayDate, today) <= 7 -> dayHeaderFormatter.format(
                        dayDate
                    )
                    else -> formatDateWithDayByLocale(dayDate)
                }
        }
    }

    private fun formatDateWithDayByLocale(date: LocalDate): String {
        val dayName = date.format(dayFormatter)
        // Only the text before the first comma is kept, so any part of the medium date after a
        // comma is dropped.
        val fullDate = date.format(localizedFormatter).substringBefore(",")
        return "$dayName, ${fullDate.trim()}"
    }
}
