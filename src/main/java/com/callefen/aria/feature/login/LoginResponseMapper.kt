/*
 * Gives Success only when reason is empty and the access token is not; every other response
 * becomes Error with its reason and action.
 */
package com.callefen.aria.feature.login

object LoginResponseMapper {

    fun map(response: LoginResultEntity): LoginResult {
        return if (response.reason.isEmpty() && response.accessToken.isNotEmpty()) {
            LoginResult.Success(response.accessToken)
        } else {
            LoginResult.Error(response.reason, response.requiredAction)
        }
    }
}
