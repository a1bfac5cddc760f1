/*
 * Turns the stored user profile and the manually entered height into the ParticipantData the
 * spirometry library uses, and writes participant data back to those sources. Height and the unit
 * flag come from the latest manual data value, and date of birth, sex, ethnicity, id and weight
 * come from the current profile. On the way out, defaults fill any missing values. On the way
 * back, each source is written only if its values differ, and each write is followed by a fresh
 * read from that source.
 */
package com.callefen.aria.data.repository

import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.HeightMeasurement
import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.common.util.cmToFt
import com.callefen.common.util.cmToInPart
import com.callefen.common.util.fromIsoShortBirthDate
import com.callefen.common.util.toShortString
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometrylib.input.SpirometryProfile
import javax.inject.Inject
import timber.log.Timber

class SharedDataRepository @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    private val manualDataDataSource: ManualDataDataSource
) : SpirometryProfile {

    override fun getParticipantData(): ParticipantData {
        val profile = profileDataSource.currentProfile

        // With no manual data, the height falls back to 0 cm.
        val heightInCm = manualDataDataSource.observeManualData.value?.heightInCm ?: 0f

        // A fractional height is truncated, so 175.9 cm becomes 175. A blank ethnicity, or one
        // that getType cannot resolve, becomes UNSPECIFIED. An unresolved sex becomes MALE. With
        // no manual data, isMetric defaults to true.
        return ParticipantData(
            dateOfBirth = profile.dateOfBirth.fromIsoShortBirthDate(),
            heightInCm = heightInCm.toInt(),

            // fixed ambient temperature value
            ambientTemperature = 25f,

            ethnicity = profile.ethnicity.ifEmpty { null }?.let { EthnicityDescriptor.getType(it) }
                ?: EthnicityDescriptor.UNSPECIFIED,
            sex = SexDescriptor.getType(profile.sex) ?: SexDescriptor.MALE,
            isMetric = manualDataDataSource.observeManualData.value?.heightUnitsTypeMetric ?: true
        )
    }

    override fun hasCompleteProfile(): Boolean {
        val profile = profileDataSource.currentProfile
        val height = manualDataDataSource.observeManualData.value?.heightInCm

        // Height counts as present whenever a manual data value with a height exists, so a stored
        // 0 still passes. Only an empty string fails the text checks.
        return profile.dateOfBirth.isNotEmpty() &&
            profile.ethnicity.isNotEmpty() &&
            profile.sex.isNotEmpty() &&
            height != null
    }

    override suspend fun updateProfile(participantData: ParticipantData) {
        val currentProfile = profileDataSource.currentProfile
        // An incoming MEXICAN_AMERICAN keeps the stored ethnicity string instead of writing that
        // descriptor's value.
        val newEthnicity = if (participantData.ethnicity == EthnicityDescriptor.MEXICAN_AMERICAN) currentProfile.ethnicity else participantData.ethnicity.value

        // The comparison uses whole centimetres. A stored 175.6 reads as 175, so an incoming 175
        // writes nothing. With no manual data, the comparison is against 0, so any nonzero height
        // is written.
        if (participantData.heightInCm != (manualDataDataSource.observeManualData.value?.heightInCm?.toInt() ?: 0)) {
            Timber.d("changed height")
            val manualData =
                BulkManualData(
                    height = if (participantData.isMetric) {
                        // height reported in metric, stored in cm
                        HeightMeasurement(
                            unit = HeightUnit.CENTIMETER,
                            heightInCm = participantData.heightInCm.toFloat()
                        )
                    } else {
                        // height reported in feet/inches, converted from cm
                        val feet = participantData.heightInCm.cmToFt().toFloat()
                        // Feet and the remaining inches are both derived from the same centimetre
                        // value and stored together under FEET_INCHES.
                        val inches = participantData.heightInCm.cmToInPart().toFloat()

                        HeightMeasurement(
                            unit = HeightUnit.FEET_INCHES,
                            heightInFeet = feet,
                            heightInInch = inches,
                        )
                    }
                )

            manualDataDataSource.submitManualData(manualData)

            // Reads the manual data again after the submit has finished.
            manualDataDataSource.getManualData()
        }

        // Date of birth is compared in its short string form, the same form that is written below.
        if (currentProfile.ethnicity != newEthnicity ||
            currentProfile.sex != participantData.sex.value ||
            currentProfile.dateOfBirth != participantData.dateOfBirth.toShortString()
        ) {
            Timber.d("changed profile")

            // copy keeps every other profile field, such as id and weight, unchanged.
            val updatedProfile = currentProfile.copy(
                dateOfBirth = participantData.dateOfBirth.toShortString(),
                sex = participantData.sex.value,
                ethnicity = newEthnicity
            )

            profileDataSource.update(updatedProfile)
            profileDataSource.getProfile()
        }
    }

    override fun getProfileId(): String = profileDataSource.currentProfile.id

    /**
     * This reads the profile weight and is independent of the fixed ambient temperature in getParticipantData.
     */
    override fun getWeight(): Int = profileDataSource.currentProfile.weight.toInt()
}
