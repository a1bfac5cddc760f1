/*
 * Reduces a domain Profile to a ProfileListModel that keeps only its id and full name, both read
 * straight from the Profile inside run.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.ProfileListModel
import javax.inject.Inject

class ProfileListMapper @Inject constructor() :
    Mapper<ProfileListModel, Profile>() {
    override fun map(from: Profile): ProfileListModel =
        from.run {
            ProfileListModel(
                id,
                fullName,
            )
        }

    override fun reverse(to: ProfileListModel): Profile {
        TODO("not implemented")
    }
}
