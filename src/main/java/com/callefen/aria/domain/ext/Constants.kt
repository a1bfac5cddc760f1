/*
 * Groups app-wide compile-time constants into nested objects by area: injection names, spirometry
 * defaults, header lines, link targets, network timeouts, geohash precision and chart date
 * patterns.
 */
package com.callefen.aria.domain.ext

object Constants {

    object Di {
        const val RETROFIT_SERIALIZE_NULLS = "RETROFIT_SERIALIZE_NULLS"
        const val GSON_SERIALIZE_NULLS = "GSON_SERIALIZE_NULLS"
    }

    object Spirometry {
        const val DEFAULT_PREDICTED_FVC = 2f
        const val MAX_NO_OF_TRIALS = 5
    }

    object Header {
        const val NO_AUTH_HEADER_KEY = "No-Authentication"
        /**
         * Built from the key, so the full header line and its key cannot drift apart.
         */
        const val NO_AUTH_HEADER = "$NO_AUTH_HEADER_KEY: true"

        const val ACCEPT_LANGUAGE_KEY = "Accept-Language"
        const val ACCEPT_LANGUAGE = "$ACCEPT_LANGUAGE_KEY: en"
    }

    object URL {
        const val CONTACT_US_URL ="https://www.company.example/contact-us"
        const val USER_MANUAL_URL ="https://www.company.example/support"
        const val FITBIT_AUTHENTICATION_URL = "https://www.fitbit.com/oauth2/authorize"
        const val FITBIT_REDIRECT_SUCCESS = "aria://fitbit-success-uri"
        const val FITBIT_REDIRECT_FAILURE = "aria://fitbit-failure-uri"
        const val PLAY_STORE_URL = "market://details?id=com.callefen.aria"
        /**
         * Fill with String.format, passing the two arguments in that order. A missing argument
         * makes the call throw.
         */
        const val SHARE_PORTAL_URL = "https://portal.company.example/mobile/aria/share_code?profile_id=%s&user_id=%s" //profileId & userId required
    }

    object Network {
        const val CONNECTION_TIMEOUT = 15L
        const val READ_WRITE_TIMEOUT = 30L
    }

    object Location {
        /**
         * The number of geohash characters kept. Each extra character narrows the cell.
         */
        const val GEOHASH_PRECISION = 5
    }

    object DATE_ISO {
        /**
         * Date pattern letters: abbreviated month plus day, or the month alone.
         */
        const val CHART_LABEL = "MMM d"
        const val CHART_LABEL_MONTH = "MMM"
    }
}
