/*
 * Login outcome: either a token, or a failure reason with its required action.
 */
package com.callefen.aria.feature.login

sealed class LoginResult {

    class Success(
        val token: String
    ) : LoginResult()

    class Error(
        val reason: String,
        val requiredAction: String
    ) : LoginResult()
}
