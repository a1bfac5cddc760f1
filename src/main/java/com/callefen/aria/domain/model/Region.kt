/*
 * Describes one region by id with its service base URLs, consent URL, display name and flag; every
 * field except id defaults to empty.
 */
package com.callefen.aria.domain.model

data class Region(
    val id: String,
    val apiBaseUrl: String = "",
    val assistantBaseUrl: String = "",
    val carePortalUrl: String = "",
    val consentUrl: String = "",
    val datadogRegion: String = "",
    val flagEmoji: String = "",
    val name: String = "",
    val gatewayBaseUrl: String = "",
) {
    companion object {
        /**
         * A Region whose id and every other field are empty.
         */
        val EMPTY = Region(id = "")
    }
}
