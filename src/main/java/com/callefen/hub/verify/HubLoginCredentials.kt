package com.callefen.hub.verify

/**
 * Credentials used to sign in to the Hub.
 */
data class HubLoginCredentials(
    val lastName: String,
    val birthDate: String,
    val deviceId: String,
)
