/*
 * Exposes a participant profile, preferring one confirmed locally over the one held by the
 * SpirometryProfile source. Assigning a profile stores it at once and then pushes it to the source
 * on a background coroutine.
 */
package com.callefen.spirometrylib.input

import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileRepository(
    dispatcher: CoroutineDispatcher,
    private val profileSource: SpirometryProfile
) : ProfileDataSourceInput {

    private val scope = CoroutineScope(dispatcher)
    private var confirmedProfile: ParticipantData? = null

    /**
     * For example, after profile = p, reads return p until clearProfile resets it.
     */
    override var profile: ParticipantData?
        get() = confirmedProfile ?: profileSource.getParticipantData()
        set(value) {
            confirmedProfile = value
            // The source update is started on the scope and not awaited, so the setter returns
            // before the update finishes.
            scope.launch {
                try {
                    value?.let { profileSource.updateProfile(it) }
                } catch (error: Exception) {
                    Timber.e(error, "failed to update profile before spirometry")
                }
            }
        }

    /**
     * This reflects only the source's completeness, not whether a profile was confirmed here.
     */
    override fun hasProfile(): Boolean  = profileSource.hasCompleteProfile()

    override suspend fun clearProfile() {
        // The getter then falls back to profileSource.getParticipantData().
        confirmedProfile = null
    }
}
