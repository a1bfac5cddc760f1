package com.callefen.question.repository

/**
 * All constants are here which contain network information for device and requests
 */
object NetworkConstants {

    const val READ_WRITE_TIMEOUT = 30L

    const val CONNECTION_TIMEOUT = 15L

    object Header {
        private const val NO_AUTH_HEADER_VALUE = ": true"
        const val NO_AUTH_HEADER = "No-Authentication: true"
        const val NO_AUTH_HEADER_KEY = "No-Authentication"
        const val ACCEPT_LANGUAGE_KEY = "Accept-Language"
    }
}
