/*
 * Pairs a Profile with LocalSettings so both travel as one immutable value.
 */
package com.callefen.aria.view.profile.myprofile

import com.callefen.aria.data.store.LocalSettings
import com.callefen.aria.domain.model.Profile

data class EditProfileUiModel (
    val profile: Profile,
    val settings: LocalSettings
)
