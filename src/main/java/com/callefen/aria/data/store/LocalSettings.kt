/*
 * Holds one snapshot of the locally stored settings, all as strings, which the repository rebuilds
 * from preferences and publishes whole.
 */
package com.callefen.aria.data.store

data class LocalSettings(
    val geoHash: String,
    val preferredEmail: String,
    val preferredUnits: String,
    val selectedCountry: String,
    val selectedRegion: String,
    val selectedRegionId: String,
    val selectedDatadogRegion: String,
    val apiBaseUrl: String,
    val ariaBaseUrl: String,
    val consentUrl: String,
    val gatewayBaseUrl: String,
) {
    companion object {
        /**
         * Every field is blank; this is the value observers see before the repository's first read
         * from preferences finishes.
         */
        val EMPTY = LocalSettings(
            geoHash = "",
            preferredEmail = "",
            preferredUnits = "",
            selectedCountry = "",
            selectedRegion = "",
            selectedRegionId = "",
            selectedDatadogRegion = "",
            apiBaseUrl = "",
            ariaBaseUrl = "",
            consentUrl = "",
            gatewayBaseUrl = "",
        )
    }
}
