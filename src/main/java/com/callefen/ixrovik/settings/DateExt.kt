/*
 * Converts between API timestamp strings and java.util.Date, and formats dates for display. Every
 * parser returns the current time instead of throwing when the text does not match. The long ISO
 * parser tries a pattern with milliseconds first, then one without. Output is rendered either in
 * UTC or in the device's default zone.
 */
package com.callefen.ixrovik.settings

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * The XX pattern letter expects an offset without a colon; any parse failure silently yields the
 * current time.
 */
fun String.fromIsoDashboardToDateWithTz(): Date {
    var dt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXX", Locale.getDefault()).withZone(ZoneId.of("UTC"))
    return try {
        Date.from(Instant.from(ZonedDateTime.parse(this, dt)))
    } catch (e: DateTimeParseException) {
        Date()
    }
}

/**
 * Text without the milliseconds part fails here and is retried by the pattern without them, which
 * logs and returns the current time if that also fails.
 */
fun String.fromIsoLongToDate(): Date {
    var dt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).withZone(ZoneId.of("UTC"))
    return try {
        Date.from(Instant.from(ZonedDateTime.parse(this, dt)))
    } catch (e: DateTimeParseException) {
        fromIsoLongToDateNoS()
    }
}

private fun String.fromIsoLongToDateNoS(): Date {
    var dt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).withZone(ZoneId.of("UTC"))
    return try {
        Date.from(Instant.from(ZonedDateTime.parse(this, dt)))
    } catch (e: Exception) {
        e.log("fromIsoLongToDateNoS settings")
        Date()
    }
}

fun String.fromIsoShortToDate(): Date {
    val dateStr = this
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    return try {
        val date = LocalDate.parse(dateStr, formatter)
        // Produces local midnight in the device zone, so the same string maps to different
        // instants on devices in different zones.
        Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
    } catch (e: Exception) {
        e.log("fromIsoShortToDate settings")
        Date()
    }
}

fun Date.fromDateWithTzToString(): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
        .format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDateTime())

/**
 * Unparseable input is shown as the current time, because the dashboard parser substitutes it.
 */
fun String.fromDateWithTzToString(): String {
    val utc = fromIsoDashboardToDateWithTz()
    return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())
        .format(Instant.ofEpochMilli(utc.time).atZone(ZoneId.systemDefault()).toLocalDateTime())
}

fun Date.toIsoLongNoS(): String = DateTimeFormatter
    .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    .withZone(ZoneId.of("UTC"))
    .format(Instant.ofEpochMilli(time))

private fun Exception.log(from: String = "") {
    Timber.v("cannot parse exception ($from): $message")
}
