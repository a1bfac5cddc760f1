/*
 * Turns ISO-8601 timestamps, yyyy-M-d strings and Dates into a visible medium-style date,
 * optionally followed by a time. Each input is first converted to a LocalDateTime in the
 * configured zone, in UTC or at midnight. It then goes through format(LocalDateTime), which picks
 * 24-hour or AM/PM style by asking the checker on each call.
 */
package com.callefen.common.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale

class VisibleDateFormatter(
    locale: Locale,
    private val zoneId: ZoneId = ZoneId.systemDefault(),
    private val use24HourFormat: Is24HourFormatChecker = Fixed24Hour(false),
) {
    private val dateFormatter = DateTimeFormatter
        .ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(locale)

    private val formatter24Hour = DateTimeFormatter
        .ofPattern("H:mm")
        .withLocale(locale)

    private val formatterAmPm = DateTimeFormatter
        .ofPattern("h:mm a")
        .withLocale(locale)

    /**
     * This is a getter rather than a stored value, so a changed answer from the checker takes
     * effect on the next format call.
     */
    private val timeFormatter: DateTimeFormatter
        get() = if (use24HourFormat.is24HourFormat()) formatter24Hour else formatterAmPm

    fun formatToLocalTime(isoDate: String, withTime: Boolean = false): String {
        val date = isoDate
            .fromIso()
            .withZoneSameInstant(zoneId)
            .toLocalDateTime()
        return format(date, withTime)
    }

    fun formatToUtc(isoDate: String, withTime: Boolean = false): String {
        val date =
            isoDate
                .fromIso()
                .withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime()
        return format(date, withTime)
    }

    fun formatShort(short: String, withTime: Boolean = false): String =
        format(parseDate(short), withTime)

    fun formatShort(short: Date, withTime: Boolean = false): String =
        format(short.toLocalDate(), withTime)

    private fun parseDate(dateString: String): LocalDateTime {
        // Single pattern letters let the month and day have one or two digits; other shapes throw
        // DateTimeParseException, and the result is set to midnight.
        val formatter = DateTimeFormatter.ofPattern("yyyy-M-d")
        return LocalDate.parse(dateString, formatter)
            .atStartOfDay()
    }

    fun format(date: Date = Date(), withTime: Boolean = false): String =
        format(date.toLocalDate(), withTime)

    fun format(date: LocalDateTime, withTime: Boolean = false): String {
        val time = if (withTime) {
            " ${date.format(timeFormatter)}"
        } else {
            ""
        }
        // Without time, the result is only the date; with time, a space separates the date from
        // text such as 14:05 or 2:05 PM.
        return "${date.format(dateFormatter)}$time"
    }

    /**
     * Uses the configured zoneId.
     */
    private fun Date.toLocalDate(): LocalDateTime =
        Instant.ofEpochMilli(this.time)
            .atZone(zoneId)
            .toLocalDateTime()

    private fun String.fromIso(): ZonedDateTime {
        // The input must carry an offset such as +01:00 or Z; a string without one throws
        // DateTimeParseException.
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        return ZonedDateTime.parse(this, formatter)
    }
}
