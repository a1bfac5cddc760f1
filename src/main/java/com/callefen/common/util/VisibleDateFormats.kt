/*
 * Process-wide holder of one VisibleDateFormatter, so callers can format dates without passing a
 * formatter around. Until setInstance is called, it uses the default locale and always 12-hour
 * time. After that call, it uses the given locale and the 24-hour setting of the given Context.
 */
package com.callefen.common.util

import android.content.Context
import android.text.format.DateFormat

import java.util.Date
import java.util.Locale

object VisibleDateFormats {
    private var instance = VisibleDateFormatter(
        locale = Locale.getDefault(),
        use24HourFormat = Fixed24Hour(false),
    )

    fun setInstance(context: Context, locale: Locale = Locale.getDefault()) {
        instance = VisibleDateFormatter(
            locale = locale,
            use24HourFormat = object : Is24HourFormatChecker {
                // The check runs on every format call, so a change to the device setting applies
                // without calling setInstance again.
                override fun is24HourFormat(): Boolean =
                    DateFormat.is24HourFormat(context)
            },
        )
    }

    fun formatToLocalTime(isoDate: String, withTime: Boolean = false): String =
        instance.formatToLocalTime(isoDate, withTime)

    fun formatShort(short: String, withTime: Boolean = false): String =
        instance.formatShort(short, withTime)

    fun format(date: Date, withTime: Boolean = false): String =
        instance.format(date, withTime)
}
