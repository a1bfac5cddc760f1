/*
 * Gives read access to the current user, profile and local settings, which are re-read from their
 * data sources on every access. It also passes on the profile SharedFlow, which is captured once
 * at construction. logoutUser clears the hub admin flag and then sends the Logout action to
 * UserActionRepository.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.data.store.LocalSettings
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.common.util.prefetch.UserAction
import com.callefen.hub.data.HubConfigDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

/**
 * Responsible for getting current data, saving updates and logging out user.
 * via UserDataSource, ProfileDataSource and UserActionRepository
 */
class MyProfileInteractor @Inject constructor(
    val profileDataSource: ProfileDataSource,
    val settingsDataSource: LocalSettingsDataSource,
    private val userDataSource: UserDataSource,
    private val actionPrefetcher: UserActionRepository,
    private val hubConfig: HubConfigDataSource
) {

    val currentUser: User get() = userDataSource.currentUser

    val currentProfile: Profile get() = profileDataSource.currentProfile

    val settings: LocalSettings get() = settingsDataSource.settings

    /**
     * Assigned once during construction, unlike the getters above.
     */
    val observeProfile: SharedFlow<Profile> = profileDataSource.observeProfile

    /**
     * The admin flag is set to false before the Logout action is dispatched, so it is already
     * cleared while logout runs.
     */
    suspend fun logoutUser() {
        hubConfig.admin = false
        actionPrefetcher.action(UserAction.Logout)

    }

}
