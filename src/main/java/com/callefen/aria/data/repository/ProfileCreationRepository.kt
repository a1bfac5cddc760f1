/*
 * Keeps a profile and a user in memory while they are built up; each starts as its EMPTY value and
 * is replaced whole by its update method, with no validation or persistence.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.ProfileCreationDatasource
import javax.inject.Inject

class ProfileCreationRepository @Inject constructor(

) : ProfileCreationDatasource {

    override var currentProfile = Profile.EMPTY
        private set
    override var currentUser = User.Companion.EMPTY
        private set

    override fun updateProfile(profile: Profile) {
        currentProfile = profile
    }

    override fun updateUser(user: User) {
        currentUser = user
    }
}
