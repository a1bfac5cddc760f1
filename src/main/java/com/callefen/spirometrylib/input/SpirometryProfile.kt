package com.callefen.spirometrylib.input

import com.callefen.spirometry.measurement.airnext.ParticipantData

interface SpirometryProfile {
    val participantData: ParticipantData
    val profileId: String?
    val weight: Int
    /**
     * ProfileRepository.hasProfile returns this value directly.
     */
    fun hasCompleteProfile(): Boolean
    suspend fun updateProfile(participantData: ParticipantData)
}
