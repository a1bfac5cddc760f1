package com.callefen.aria.feature.spiro.viewresults

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

fun String.fromIsoLongToDateTimeDetails(): String {
    // Tries six, then three, then no fractional-second digits. If none parse, the current time is
    // shown.
    val tempDate: Date = fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
        ?: fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        ?: fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        ?: Date()

    return DateTimeFormatter.ofPattern(
        "yyyy-MM-dd HH:mm",
        Locale.getDefault()
    ).format(
        Instant
            .ofEpochMilli(tempDate.time)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    )
}

private fun fromIsoLongToDate(isoLongString: String, pattern: String): Date? {
    val dtf = DateTimeFormatter
        .ofPattern(pattern, Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
    return try {
        Date.from(ZonedDateTime.parse(isoLongString, dtf).toInstant())
    } catch (e: Exception) {
        null
    }
}
