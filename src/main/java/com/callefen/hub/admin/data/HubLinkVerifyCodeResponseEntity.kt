/*
 * Carries the three verify-code response fields that HubLinkResponseMapper copies into
 * HubLinkVerifyCodeInfo.
 */
package com.callefen.hub.admin.data

data class HubLinkVerifyCodeResponseEntity(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String
)
