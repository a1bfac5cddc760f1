/*
 * Sends a password reset request for an email after converting it to lowercase and trimming
 * whitespace, wrapping it in an otherwise default User.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.UserDataSource
import javax.inject.Inject

/**
 * Handles resetting users password for their cloud account
 */
class ForgotPasswordInteractor @Inject constructor(
    private val userDataSource: UserDataSource
) {

    suspend fun resetPassword(email: String) {
        userDataSource.reset(User(email = email.lowercase().trim()))
    }

}
