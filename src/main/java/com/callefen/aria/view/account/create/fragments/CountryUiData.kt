/*
 * Holds one country's display name, flag and the region endpoints and codes stored when it is
 * picked.
 */
package com.callefen.aria.view.account.create.fragments

data class CountryUiData(
    val name: String,
    val flagEmoji: String,
    val apiUrl: String,
    val ariaUrl: String,
    val gatewayUrl: String,
    val regionId: String,
    val datadogRegion: String,
    val consentUrl: String,
    val callingCode: String,
    val countryCode: String
)
