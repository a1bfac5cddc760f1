/*
 * Holds verify-code details; every field defaults to an empty string.
 */
package com.callefen.hub.admin.data

data class HubLinkVerifyCodeInfo(
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String = ""
) {
    val noInfo = firstName.isEmpty() && lastName.isEmpty() && dateOfBirth.isEmpty()
    /**
     * With both names empty this is a single space, not empty.
     */
    val name = "$firstName $lastName"
}
