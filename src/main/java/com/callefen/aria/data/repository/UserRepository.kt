/*
 * Handles user authentication against a remote API: account creation, password login, hub login by
 * last name, birth date and device id, token refresh, password reset, logout and converting a
 * legacy token to a JWT. Create, login, loginHub and refreshToken all pass their server response
 * to processLoginResult. On success it stores the token in AuthStore and then loads the profile
 * through getUser, which also updates currentUser. Most network calls are moved onto the injected
 * IO dispatcher. currentUser is volatile, so a value written on that dispatcher's thread is
 * visible to readers on other threads.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.HubLoginApi
import com.callefen.aria.data.api.HubLoginRequestEntity
import com.callefen.aria.data.api.UserApi
import com.callefen.aria.data.mapper.UserMapper
import com.callefen.aria.data.model.UserEntity
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.feature.login.LoginResponseMapper
import com.callefen.aria.feature.login.LoginResult
import com.callefen.aria.feature.login.LoginResultEntity
import com.callefen.common.util.CoroutineModule
import com.callefen.hub.verify.HubLoginCredentials
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Concrete implementation of the UserDatasource
 *
 * Responsible for handling authentication (both login and account creation as well as logout)
 */
class UserRepository @Inject constructor(
    @param:CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val authStore: AuthStore,
    private val userApi: UserApi,
    private val userMapper: UserMapper,
    private val hubApi: HubLoginApi,
) : UserDataSource {

    /**
     * Contains the current user account
     */
    @Volatile
    override var currentUser: User = User.EMPTY
        /**
         * Only this class reassigns it: getUser stores the freshly mapped profile and logout
         * resets it to User.EMPTY.
         */
        private set

    /**
     * The account is created first, and then a separate login is made with the email and password
     * of newUser. The function returns the profile that processLoginResult loads after that login.
     */
    override suspend fun create(newUser: User): User = withContext(dispatcher) {
        // Creates a new user on the server
        val user = userMapper.reverse(newUser)
        val userResponse = userApi.create(user)
        Timber.d("created user")

        // Logs the user in
        processLoginResult(
            userApi.login(
                UserEntity(
                    email = newUser.email,
                    password = newUser.password,
                ),
            ),
        )
    }

    override suspend fun refreshToken() = withContext(dispatcher) {
        processLoginResult(userApi.refreshToken())
        // Discards the User returned by processLoginResult, so callers of refreshToken get Unit.
        Unit
    }

    override suspend fun getUser(): User = withContext(dispatcher) {
        val user: UserEntity = userApi.getMe()
        userMapper.map(user).also {
            currentUser = it
        }
    }

    override suspend fun login(existingUser: User) = withContext(dispatcher) {
        processLoginResult(
            dto = userApi.login(
                UserEntity(
                    email = existingUser.email,
                    password = existingUser.password,
                ),
            ),
        )
        Unit
    }

    /**
     * this authenticates the user on the server and, upon success, stores the returned token on the device
     */
    override suspend fun loginHub(hubLogin: HubLoginCredentials) {
        withContext(dispatcher) {
            val dto = hubApi.authenticate(
                HubLoginRequestEntity(
                    lastName = hubLogin.lastName,
                    birthDate = hubLogin.birthDate,
                    deviceId = hubLogin.deviceId,
                ),
            )

            processLoginResult(dto)
        }
    }

    /**
     * Maps the response to a LoginResult. An Error throws a RuntimeException carrying the reason,
     * before any token is stored or the profile is fetched, so the previous token and currentUser
     * stay as they were. A Success stores the token first and only then calls getUser.
     */
    private suspend fun processLoginResult(
        dto: LoginResultEntity,
    ): User {
        val result = LoginResponseMapper.map(dto)
        when (result) {
            is LoginResult.Error -> {
                Timber.e("Failed because ${result.reason}")
                throw RuntimeException("failed because of ${result.reason}")
            }
            is LoginResult.Success -> {
                authStore.setToken(result.token)
            }
        }
        return getUser()
    }

    override suspend fun logout() {
        // Cleared before any network call, so the local user is gone even if the server call
        // fails. Only a NullPointerException from destroyAuthToken is caught and logged; any other
        // exception reaches the caller.
        currentUser = User.EMPTY
        // The server-side token is destroyed only when the stored credential is of the legacy
        // Token type.
        if (authStore.tokenAndType.type == AuthStore.TokenType.Token) {
            withContext(dispatcher) {
                try {
                    userApi.destroyAuthToken()
                } catch (e: NullPointerException) {
                    Timber.e(e)
                }
            }
        }
    }

    override suspend fun reset(existingUser: User) {
        withContext(dispatcher) {
            // The email is sent in the username field of the request.
            userApi.reset(
                UserEntity(
                    username = existingUser.email,
                ),
            )
        }
    }

    override suspend fun convertTokenIfNecessary() {
        val tokenAndType = authStore.tokenAndType

        // Returns early for any type other than the legacy Token, so stored JWTs are left as they
        // are.
        if (authStore.tokenAndType.type != AuthStore.TokenType.Token) {
            return
        }

        Timber.d("converting old token to jwt")
        val jwt = userApi.tokenToJwt(
            tokenAndType.token,
        )
        // Destroys the old token before the JWT is stored
        userApi.destroyAuthToken()
        // The JWT access token replaces the legacy token in the store.
        authStore.setToken(jwt.accessToken)
        Timber.d("converting old token to jwt success")
    }
}
