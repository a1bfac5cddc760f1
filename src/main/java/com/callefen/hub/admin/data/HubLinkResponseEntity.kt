/*
 * Completion response parsed by Gson; the repository returns its accessToken.
 */
package com.callefen.hub.admin.data

internal data class HubLinkResponseEntity(
    val accessToken: String,
    val title: String,
)
