/*
 * Holds shared constants: integer codes for who owns the inhaler, date format patterns, a support
 * link and HTTP header strings.
 */
package com.callefen.common.util

object Constants {

    object InhalerOwner {
        const val BACKGROUND_SYNC = 0
        const val DEVICE_DETAILS = 1
        const val FIRMWARE_UPDATE = 2
    }

    object DATE_ISO {
        // upper case Y and D is for yearly and daily based calendar.
        const val SHORT = "yyyy-M-d"
        /**
         * The 'Z' is a quoted literal, not an offset, so a formatter using this pattern must be
         * set to the TIMEZONE zone for its text to be true UTC.
         */
        const val LONG = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val LONG_NO_S = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        /**
         * XXX writes a real offset such as +02:00, so this pattern needs no forced UTC zone.
         */
        const val DASHBOARD_TZ = "yyyy-MM-dd'T'HH:mm:ssXXX"
        const val LONG_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
        const val DASHBOARD = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val TIMEZONE = "UTC"
        const val PRETTY_MONTH_DAY_YEAR = "MMMM d, yyyy"
        const val PRETTY_SHORTER_MONTH_DAY_YEAR = "MMM d, yyyy"
        const val YEAR_MONTH_DAY = "yyyy-MM-dd"
        const val YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm"
        const val YEAR_MONTH_DAY_HOUR_MINUTE_12_HF = "yyyy-MM-dd hh:mm a"
        const val HOUR_MINUTE = "HH:mm"
        const val DAY_OF_WEEK = "EEEE"
    }

    object URL {
        const val USER_MANUAL_URL = "https://www.inhaler-app.example/support"
    }

    object Header {
        const val ACCEPT_LANGUAGE = "Accept-Language: en"

        const val NO_AUTH_HEADER_KEY = "No-Authentication"
        private const val NO_AUTH_HEADER_VALUE = ": true"
        /**
         * Joins key and private value into "No-Authentication: true", one header in
         * name-colon-value form.
         */
        const val NO_AUTH_HEADER = "$NO_AUTH_HEADER_KEY$NO_AUTH_HEADER_VALUE"
    }
}
