/*
 * Copies each field of a verify-code response entity unchanged into HubLinkVerifyCodeInfo.
 */
package com.callefen.hub.admin.data

object HubLinkResponseMapper {
    fun map(entity: HubLinkVerifyCodeResponseEntity) = HubLinkVerifyCodeInfo(
        firstName = entity.firstName,
        lastName = entity.lastName,
        dateOfBirth = entity.dateOfBirth
    )
}
