/*
 * Contract for the user's profile. Suspending calls fetch, create and update it, and it is held as
 * currentProfile and also broadcast through a SharedFlow. Logout and a preferred-profile setting
 * sit alongside.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.Profile
import kotlinx.coroutines.flow.SharedFlow

interface ProfileDataSource {
    val observeProfile: SharedFlow<Profile>

    val currentProfile: Profile

    suspend fun getProfile(): Profile

    suspend fun create(newProfile: Profile): Profile

    suspend fun update(profile: Profile)

    suspend fun logout()

    fun setPreferredProfile(preferredProfile: String)
}
