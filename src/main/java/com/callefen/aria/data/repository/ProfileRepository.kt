/*
 * Loads, creates and updates a profile through the API on the IO dispatcher, mapping between
 * domain and API shapes, and publishes the latest loaded or created profile through a state flow.
 * The preferred profile id is shared state: create and setPreferredProfile set it, getProfile
 * fills it from the user when it is empty, and logout clears it along with the published profile.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.ProfileApi
import com.callefen.aria.data.mapper.ProfileMapper
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class ProfileRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val profileApi: ProfileApi,
    private val profileMapper: ProfileMapper,
    private val userDataSource: UserDataSource,
) : ProfileDataSource {
    /**
     * Empty means unknown; getProfile then resolves it from the user before fetching.
     */
    private var preferredProfileId = ""

    /**
     * As a StateFlow it replays the latest profile to new collectors and drops emissions equal to
     * the current value.
     */
    private val publishProfile = MutableStateFlow(Profile.EMPTY)
    override val observeProfile: SharedFlow<Profile> = publishProfile

    override val currentProfile: Profile get() = publishProfile.value

    override suspend fun logout() {
        preferredProfileId = ""
        publishProfile.emit(Profile.EMPTY)
    }

    override suspend fun create(newProfile: Profile): Profile {
        return withContext(dispatcher) {
            val profile = profileMapper.map(
                profileApi.create(profileMapper.reverse(newProfile))
            )
            preferredProfileId = profile.id
            publishProfile.emit(profile)
            profile
        }
    }

    override suspend fun getProfile(): Profile {
        if (preferredProfileId.isEmpty()) {
            // Uses the cached user unless it is still EMPTY, in which case the user is fetched.
            val user = if (userDataSource.currentUser != User.Companion.EMPTY) {
                userDataSource.currentUser
            } else {
                userDataSource.getUser()
            }
            // A null preferredProfile leaves the id empty, so the fetch below runs with an empty
            // id.
            preferredProfileId = user.preferredProfile ?: ""
        }
        return getProfileAndAppStart()
    }

    private suspend fun getProfileAndAppStart(): Profile {
        return withContext(dispatcher) {
            val profile = profileMapper.map(
                profileApi.getProfile(preferredProfileId, true)
            )
            publishProfile.emit(profile)
            profile
        }
    }

    override fun setPreferredProfile(preferredProfile: String) {
        preferredProfileId = preferredProfile
    }

    /**
     * Sends the change without publishing it, so currentProfile and observers keep the old value
     * until the next getProfile or create.
     */
    override suspend fun update(profile: Profile) {
        withContext(dispatcher) {
            profileApi
                .update(profile.id, profileMapper.reverse(profile, false))
        }
    }
}
