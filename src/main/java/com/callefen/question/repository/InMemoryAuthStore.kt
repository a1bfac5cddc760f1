/*
 * Keeps the token in a process-local map under one key, so it is lost when the process ends.
 */
package com.callefen.question.repository

import javax.inject.Inject

/**
 * In memory abstraction of [AuthStore].
 */
class InMemoryAuthStore @Inject constructor() : AuthStore {

    companion object {
        const val TOKEN_KEY = "TOKEN"
    }

    private val map = mutableMapOf<String, String?>()

    override var token: String?
        get() = map[TOKEN_KEY]
        set(value) {
            map[TOKEN_KEY] = value
        }

    override fun logout() {
        // Stores an empty string, not null.
        map[TOKEN_KEY] = ""
    }
}
