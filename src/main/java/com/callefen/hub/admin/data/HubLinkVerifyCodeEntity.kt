package com.callefen.hub.admin.data

/**
 * Request body of verify-code: the code the admin entered.
 */
internal data class HubLinkVerifyCodeEntity(
    val code: String
)
