/*
 * Carries user account fields, all nullable and null by default.
 */
package com.callefen.aria.domain.model

data class User(val id: String? = null, val email: String? = null, val password: String? = null, val countryCode: String? = null, val preferredProfile: String? = null) {
    companion object {
        /**
         * Four empty strings fill id through countryCode in order, while preferredProfile stays
         * null.
         */
        val EMPTY = User("", "", "", "")
    }
}
