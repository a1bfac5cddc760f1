/*
 * Persists the auth token and its type in the named shared preferences and derives the token's
 * expiry from them. Each read of tokenAndType builds a fresh TokenAndType from preferences.
 * setToken always stores the type as Bearer.
 */
package com.callefen.aria.data.store

import android.content.SharedPreferences
import com.callefen.aria.data.ext.PreferenceHelper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AuthStore @Inject constructor(
    @Named("Auth") private val sharedPreferences: SharedPreferences
) {
    fun timeToExpire(): Expire = tokenAndType.timeToExpire()

    data class TokenAndType(val token: String, val type: TokenType) {
        // Token-type tokens and empty tokens never expire, so only Bearer tokens with content are
        // passed to JwtDecoder for an expiry.
        fun timeToExpire(): Expire = if (type == TokenType.Token || token.isEmpty()) { Expire.Never } else { JwtDecoder.expireTime(token) }

        val headerString: String = type.headerString
    }
    val tokenAndType: TokenAndType get() {
        val tokenType = sharedPreferences.getString(TOKEN_TYPE, TokenType.Token.headerString)
        // Any stored type other than "Token", including what logout writes, reads as Bearer, while
        // a missing key defaults to Token.
        val type = if (tokenType == TokenType.Token.headerString) {
            TokenType.Token
        } else TokenType.Bearer
        // After logout the stored token is empty, so timeToExpire returns Never.
        val token = sharedPreferences.getString(TOKEN_KEY, "") ?: ""
        return TokenAndType(token, type)
    }

    /**
     * Stores the token as a Bearer token
     */
    fun setToken(token: String?) {
        PreferenceHelper.setImmediate(sharedPreferences, TOKEN_TYPE, TokenType.Bearer.headerString)
        PreferenceHelper.setImmediate(sharedPreferences, TOKEN_KEY, token)
    }

    /**
     * Remove the token and type
     */
    fun logout() {
        PreferenceHelper.set(sharedPreferences, TOKEN_KEY, "")
        PreferenceHelper.set(sharedPreferences, TOKEN_TYPE, "")
    }

    enum class TokenType(val headerString: String) {
        Token("Token"),
        Bearer("Bearer")
    }
    companion object {
        const val TOKEN_KEY = "TOKEN"
        const val TOKEN_TYPE = "TOKEN_TYPE"
    }
}
