/*
 * Turns an ISO-8601 timestamp string into "yyyy-MM-dd HH:mm" text in the device's time zone and
 * locale. The extension tries fixed UTC patterns through the private helper, which returns null on
 * any parse failure, before falling back to a general zoned parse.
 */
package com.callefen.aria.feature.spiro.viewresults

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

fun String.fromIsoLongToDateTimeDetails(): String {
    // Tries six, then three, then no fractional-second digits, then any ISO-8601 zoned form. If
    // none parse, the text is shown as it came.
    val tempDate: Date = fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
        ?: fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        ?: fromIsoLongToDate(this, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        ?: runCatching { Date.from(ZonedDateTime.parse(this).toInstant()) }.getOrNull()
        ?: return this

    // Going through epoch milliseconds to local time drops the seconds and fraction, so all inputs
    // within one minute print alike.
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
    // The 'Z' in each pattern is literal text, so withZone(UTC) supplies the zone that the parsed
    // text itself lacks.
    val dtf = DateTimeFormatter
        .ofPattern(pattern, Locale.getDefault())
        .withZone(ZoneId.of("UTC"))
    return try {
        Date.from(ZonedDateTime.parse(isoLongString, dtf).toInstant())
    } catch (e: Exception) {
        null
    }
}
