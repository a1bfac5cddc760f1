/*
 * Contract for the account, with currentUser readable synchronously. Suspending calls fetch,
 * create, log in with a User or hub credentials, reset and log out, and convert or refresh the
 * session token.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.User
import com.callefen.hub.verify.HubLoginCredentials

interface UserDataSource {
    val currentUser: User

    suspend fun getUser(): User

    suspend fun create(newUser: User): User

    suspend fun login(existingUser: User)

    suspend fun loginHub(hubLogin: HubLoginCredentials)

    suspend fun reset(existingUser: User)

    suspend fun logout()

    suspend fun convertTokenIfNecessary()

    suspend fun refreshToken()
}
