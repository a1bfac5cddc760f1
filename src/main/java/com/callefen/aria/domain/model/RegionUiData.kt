/*
 * Holds the same region details as Region but with every field required.
 */
package com.callefen.aria.domain.model

data class RegionUiData(
    val id: String,
    val name: String,
    val flagEmoji: String,
    val apiUrl: String,
    val ariaUrl: String,
    val gatewayUrl: String,
    val consentUrl: String,
    val datadogRegion: String
)
