package com.callefen.spirometry.measurement.feature.profile.input

import com.callefen.spirometry.measurement.feature.profile.ProfileUiState

/**
 * Builds the profile edit state with empty inputs for the previews, without a view model.
 */
internal class DependencyProvider {

    fun getProfileEdit() = ProfileEditState(
        ProfileUiState(
            HeightUiState(HeightInfo),
            DateUiState(),
            SexUiState(),
            EthnicityUiState(),
            AirTempUiState()
        )
    )

    class ProfileEditState(val stateHolder: ProfileUiState)
}
