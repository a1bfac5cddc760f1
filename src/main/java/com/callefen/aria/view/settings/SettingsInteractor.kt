/*
 * Passes profile and user data straight through from the two data sources to the settings screen.
 */
package com.callefen.aria.view.settings

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class SettingsInteractor @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    private val userDataSource: UserDataSource,
) {
    /**
     * The flow reference is read once at construction rather than on each access.
     */
    val observeProfile: SharedFlow<Profile> = profileDataSource.observeProfile

    fun getCurrentUser(): User? = userDataSource.currentUser

    fun getCurrentProfile(): Profile? = profileDataSource.currentProfile
}
