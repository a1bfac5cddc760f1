/*
 * Edits the stored profile. update writes the given profile and then fetches it again.
 * observeProfile passes the data source's shared flow of profile values straight to collectors.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class EditProfileInteractor @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    val settingsDataSource: LocalSettingsDataSource,
) {

    val observeProfile: SharedFlow<Profile> = profileDataSource.observeProfile

    suspend fun update(existingProfile: Profile) {
        profileDataSource.update(existingProfile)
        profileDataSource.getProfile()
    }
}
