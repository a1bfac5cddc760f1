/*
 * Wraps one fixed participant as a profile source that always reports a profile, and never loses
 * it.
 */
package com.callefen.spirometrylib.input

import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput

class ParticipantDataHolder(private var participantData: ParticipantData) : ProfileDataSourceInput {
    override suspend fun clearProfile() {
        // no-op
    }

    override var profile: ParticipantData?
        get() = participantData
        set(value) {
            // A null assignment is ignored, so profile can never become null.
            value?.let { participantData = it }
        }
    override fun hasProfile(): Boolean = true
}
