/*
 * Groups date-time pattern strings and the UTC zone name under DateIso; the quoted 'T' and 'Z' are
 * literal characters, not zone fields.
 */
package com.callefen.ixrovik.settings

object Constants {
    object DateIso {
        const val LONG = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val DASHBOARD_TZ = "yyyy-MM-dd'T'HH:mm:ssXX"
        const val LONG_NO_S = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm"
        const val SHORT = "yyyy-MM-dd"
        const val TIMEZONE = "UTC"
    }
}
