/*
 * Serves the splash screen's startup steps: the version check, loading the user, and loading
 * profiles. getProfile needs a User, so callers must run getUser first.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.domain.source.VersionDataSource
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.common.util.prefetch.UserAction
import javax.inject.Inject

class SplashInteractor @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    private val userDataSource: UserDataSource,
    private val versionDataSource: VersionDataSource,
    private val userAction: UserActionRepository,
) {
    /**
     * Returns the version check's isVersionCurrentOrNewer flag.
     */
    suspend fun handleVersion(): Boolean {
        val checkVersion = versionDataSource.checkVersion()
        return checkVersion.isVersionCurrentOrNewer
    }

    suspend fun getUser(): User {
        return userDataSource.getUser()
    }

    suspend fun getProfile(user: User): Profile {
        val profiles = profileDataSource.getProfile()
        // The !! throws a NullPointerException when the user has no preferred profile, and then
        // the Start action below is never recorded.
        profileDataSource.setPreferredProfile(user.preferredProfile!!)
        userAction.action(UserAction.Start)
        return profiles
    }
}
