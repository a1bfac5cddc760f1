package com.callefen.question.repository

/**
 * It is a abstraction for storing token and other objects that are required to communicate with
 * the CT and CS engines.
 *
 * By using this interface, we can keep some sort of abstraction on token storage
 */
interface AuthStore {
    var token: String?

    fun logout() {
        // The default clears the token to null. InMemoryAuthStore overrides this and stores an
        // empty string instead.
        token = null
    }
}
