/*
 * Converts a participant into a CalleFenProfile, with the age computed at performedAt, which
 * defaults to the current time.
 */
@file:JvmName("ParticipantDataKt")

package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.predicted.profile.CalleFenProfile
import com.callefen.sdk.airnext.util.AgeCalculator
import java.util.Date

fun ParticipantData.toCalleFenProfile(performedAt: Date = Date()) = CalleFenProfile(
    AgeCalculator.getAge(dateOfBirth, performedAt),
    heightInCm,
    ethnicity,
    sex
)
