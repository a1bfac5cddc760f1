/*
 * Extension functions convert between epoch milliseconds, Date, Calendar and ISO-like strings with
 * java.time formatters, each choosing either UTC or the system default zone. Parsers fall back
 * through a chain: the Instant parser falls to the millisecond 'Z' pattern, then the seconds-only
 * 'Z' pattern. When the last step fails, they return the current time instead of throwing. Some
 * failures are logged at verbose level through Timber.
 */
package com.callefen.common.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Uses the default zone's calendar; a negative count goes back, e.g. -18 gives the same moment 18
 * years ago, as epoch milliseconds.
 */
fun getDateFromYears(years: Int): Long {
    val currentDate = Date()
    val c = Calendar.getInstance()
    c.time = currentDate
    c.add(Calendar.YEAR, years)
    return c.time.time
}

fun currentTimeIsoLong() = currentTimeIsoLong("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

fun Date.currentTimeIsoLongNoS() = currentTimeIsoLong("yyyy-MM-dd'T'HH:mm:ss'Z'")

/**
 * The quoted 'Z' is literal text, so only withZone(UTC) makes the printed digits UTC.
 */
private fun currentTimeIsoLong(
    format: String
): String =
    DateTimeFormatter.ofPattern(format, Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
        .format(Instant.ofEpochMilli(
            Date().time
        ))

// approximate age in years of this date
fun Date.getAgeFromDate(): Float {
    // The delta is truncated to whole days before dividing, e.g. 3652 days gives 10.0; a future
    // date gives a negative value.
    val tableAgeMs = this.time
    val currentDateMs = System.currentTimeMillis()
    val delta = currentDateMs - tableAgeMs
    val yearsOld = (TimeUnit.MILLISECONDS.toDays(delta)) / 365.2f
    return yearsOld
}

// given "2022-01-05T11:31:39Z" return date
fun String.fromIsoDashboardToDate(): Date {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))

    // Only DateTimeParseException is caught, and it yields the current time, so bad input reads as
    // "now".
    return try {
        Date.from(ZonedDateTime.parse(this, formatter).toInstant())!!
    } catch (e: DateTimeParseException) {
        Date()
    }
}
/**
 * Sets the parsed moment to 23:59:59.999 of its day in the default zone, then truncates to whole
 * days since the epoch. In UTC, "2022-05-05T11:59:00+00:00" gives 19117; in a zone behind UTC the
 * local end of day can fall on the next UTC day, giving 19118.
 */
fun String.fromIsoDashboardToDayWithTz(): Float {
    val date = fromIsoDashboardToDateWithTz()
    val datetime = Calendar.getInstance()
    datetime.time = date
    datetime.set(Calendar.HOUR_OF_DAY, 23)
    datetime.set(Calendar.MINUTE, 59)
    datetime.set(Calendar.SECOND, 59)
    datetime.set(Calendar.MILLISECOND, 999)

    return  TimeUnit.MILLISECONDS.toDays(datetime.timeInMillis).toFloat()
}

// given "2022-05-05T11:59:00+00:00" return date
fun String.fromIsoDashboardToDateWithTz(): Date {
    // XXX accepts offsets such as +00:00 or Z, and the parsed offset, not the UTC override, fixes
    // the instant.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))

    return try {
        Date.from(ZonedDateTime.parse(this, formatter).toInstant())!!
    } catch (e: DateTimeParseException) {
        Date()
    }
}

// given "2022-01-05T11:31:39Z" return approximate days from Jan 1 1970
fun String.fromIsoDashboardToDay(): Float {
    // Truncates to whole days since 1970-01-01 UTC; input that does not parse gives today's index.
    return TimeUnit.MILLISECONDS.toDays(this.fromIsoDashboardToDate().time).toFloat()
}

// given "2022-01-05T11:31:39.927Z" return date
fun String.fromIsoLongToDate(): Date {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))

    // A string without milliseconds fails this pattern and is retried by the seconds-only parser.
    return try {
        Date.from(ZonedDateTime.parse(this, formatter).toInstant())!!
    } catch (e: DateTimeParseException) {
        this.fromIsoLongToDateNoS()
    }
}

fun String.fromIsoLongToDateInstant(): Date {
    return try {
        // Instant.parse accepts any ISO instant ending in Z with 0 to 9 fraction digits; any
        // exception falls through to the fixed patterns.
        Date.from(Instant.parse(this))!!
    } catch (e: Exception) {
        this.fromIsoLongToDate()
    }
}

/**
 * Last step of the parse chain: logs, then returns the current time.
 */
private fun String.fromIsoLongToDateNoS(): Date {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
    return try {
        Date.from(ZonedDateTime.parse(this, formatter).toInstant())!!
    } catch (e: Exception) {
        log(e, "fromIsoLongToDateNoS")
        Date()
    }
}

fun String.fromIsoShortBirthDate(): Date {
    return try {
        // Fewer than three parts makes the destructuring throw, and non-numbers throw
        // NumberFormatException; both go to the fallback parser.
        val (year, month, day) = this.take(10)
            .split("-")

        val dateTime = Calendar.getInstance().apply {
            // clear() zeroes the time fields, giving local midnight; month is 0-based, and the
            // lenient calendar rolls "2022-13-01" into January 2023.
            clear()
            set(year.toInt(), month.toInt() - 1, day.toInt())
        }

        dateTime.time
    } catch (e: Exception) {
        this.fromIsoShortToDate()
    }
}

// given "2022-1-1" return date
fun String.fromIsoShortToDate(): Date {
    // Single-letter M and d accept one or two digits, so "2022-1-1" and "2022-01-01" both parse to
    // local midnight.
    val formatter = DateTimeFormatter.ofPattern("yyyy-M-d")
    return try {
        Date.from(
            LocalDate
                .parse(this, formatter)
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
        )!!
    } catch (e: Exception) {
        try {
            this.fromIsoLongToDate()
        } catch (e: Exception) {
            log(e, "fromIsoShortToDate then fromIsoLongToDate")
            Date()
        }
    }
}

// given "2022-01-05T11:31:39Z" return "HH:mm" in UTC
fun String.fromIsoDashboardToTime(): String {
    // The result shows UTC time of day, not local; input that does not parse shows the current UTC
    // time.
    val date = fromIsoDashboardToDate()
    return DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
        .format(date.toInstant())
}

private fun String.fromDashBoardUTCtoDate(): Date {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))

    return try {
        Date.from(ZonedDateTime.parse(this, formatter).toInstant())!!
    } catch (e: Exception) {
        log(e, "fromDashBoardUTCtoDate")
        Date()
    }
}

// given "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" return "yyyy-MM-dd HH:mm"
fun String.fromIsoLongToDateTime(): String {
    // Parses as UTC and prints in the system zone, e.g. "2022-01-05T11:31:39.927Z" at UTC+1 gives
    // "2022-01-05 12:31".
    val date = this.fromIsoLongToDate()
    val instant = Instant.ofEpochMilli(date.time)
    return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
        .format(instant.atZone(ZoneId.systemDefault()).toLocalDateTime())
}

// this is formatted for display like "Jan 1, 2021" without time, in their current time zone
fun String.fromIsoLongToPrettyShortDate(): String {
    // The millisecond and no-millisecond 'Z' forms parse; anything else shows today's date.
    val date = this.fromIsoLongToDate()
    // The local date can differ from the UTC date, e.g. "2022-01-05T23:30:00.000Z" at UTC+1 shows
    // Jan 6.
    val instant = Instant.ofEpochMilli(date.time)
    return DateTimeFormatter
        .ofPattern("MMM d, yyyy", Locale.getDefault())
        .format(instant.atZone(ZoneId.systemDefault()).toLocalDateTime())
}

/**
 * MMMM prints the full month name in the default locale, using the local date.
 */
fun Date.toPrettyShortString(): String =
    DateTimeFormatter
        .ofPattern("MMMM d, yyyy", Locale.getDefault())
        .format(
            Instant
                .ofEpochMilli(this.time)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        )

fun String.fromIsoShortToCalendar(): Calendar {
    val cal = Calendar.getInstance()
    // The calendar holds local midnight of the parsed day in the default zone.
    cal.time = this.fromIsoShortToDate()
    return cal
}

/**
 * Subtracts calendar years only, without comparing month and day, so a date of December 31, 2000
 * gives 20 on January 1, 2020.
 */
fun Date.toAge(): Int {
    val today = Calendar.getInstance()
    val todayYear: Int = today.get(Calendar.YEAR)
    val dob = Calendar.getInstance()
    dob.time = this
    val birthYear: Int = dob.get(Calendar.YEAR)
    return todayYear - birthYear
}

// thursday, march 22, 2018 => 2018-03-22T00:00:00.000Z
fun Date.toIsoLong(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
        .format(
            Instant
                .ofEpochMilli(this.time)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
        )

// thursday, march 22, 2018 => 2018-03-22T00:00:00.000000Z
fun Date.toIsoLongFromLocal(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
        .format(
            Instant
                .ofEpochMilli(this.time)
                .atZone(ZoneId.of("UTC"))
                .toLocalDateTime()
        )

// Essentially just remove ".sss"
// e.g. 2018-03-22T00:00:00Z
// NOTE: doing this changes time to UTC (still same day though), just remove ".sss" portion
fun Date.toIsoLongNoSChangingToUTC(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
        .format(Instant.ofEpochMilli(this.time))

// Essentially just remove ".sss"
// e.g. 2018-03-22T00:00:00Z
fun Date.toIsoLongNoSDoNotChangeZone(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .withZone(ZoneId.systemDefault())
        .format(Instant.ofEpochMilli(this.time))

// thursday, march 22, 2018 => 2018-03-22
fun Date.toShortString(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault())
        .format(
            Instant
                .ofEpochMilli(
                    this.time
                )
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        )

/**
 * Writes a verbose Timber line tagged with the calling function's name.
 */
private fun log(e: Exception, from: String = "") = Timber.v("cannot parse exception (${from}): ${e.message}")
