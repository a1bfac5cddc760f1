/*
 * Contract that holds the User and Profile being built and replaces each one through its update
 * method.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User

interface ProfileCreationDatasource {
    val currentUser: User
    val currentProfile: Profile
    fun updateUser(user: User)
    fun updateProfile(profile: Profile)
}
