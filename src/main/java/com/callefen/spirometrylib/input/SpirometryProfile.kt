/*
 * Contract for the participant profile behind ProfileRepository. It is read synchronously and
 * written through a suspending update.
 */
package com.callefen.spirometrylib.input

import com.callefen.spirometry.measurement.airnext.ParticipantData

interface SpirometryProfile {
    fun getParticipantData(): ParticipantData
    fun getProfileId(): String?
    fun getWeight(): Int
    fun hasCompleteProfile(): Boolean
    suspend fun updateProfile(participantData: ParticipantData)
}
