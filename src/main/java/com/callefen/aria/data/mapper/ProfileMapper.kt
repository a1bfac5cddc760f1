/*
 * Converts profiles between the stored ProfileEntity, whose fields may all be null, and the domain
 * Profile, whose fields are not. map fills each gap with a default: empty strings, zero numbers, a
 * no-diagnosis list, an FVC target of 2.0 and fixed target types. Medications go through the
 * injected MedicationMapper in both directions. reverse writes only a subset of fields, trims the
 * names and turns an empty id, sex or birth date back into null. It can also leave height and
 * weight null, but the single-argument override always includes them.
 */
package com.callefen.aria.data.mapper

import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.model.WeightUnit
import com.callefen.aria.data.model.ProfileEntity
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypeActual
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypePreferred
import com.callefen.aria.domain.model.Profile
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import javax.inject.Inject

class ProfileMapper @Inject constructor(
    private val medicationMapper: MedicationMapper,
) : Mapper<Profile, ProfileEntity>() {
    private fun getAsNum(asNum: String?): Double = (asNum ?: "0").toDouble()

    /**
     * The positional arguments must follow the Profile constructor order up to weight unit. Height
     * is truncated to an integer, so "172.9" becomes 172. Latest FVC and FEV1 come from the nested
     * latest values, and both fall back to zero when that object is null.
     */
    override fun map(from: ProfileEntity): Profile =
        from.run {
            Profile(
                id ?: "",
                firstName ?: "",
                lastName ?: "",
                mapDateOfBirth(dateOfBirth),
                sex ?: "",
                mapEthnicity(ethnicity),
                getAsNum(height).toInt(),
                getAsNum(heightInFt),
                getAsNum(heightInch),
                HeightUnit.fromString(heightUnit ?: ""),
                getAsNum(weightInKg),
                getAsNum(weightInLb),
                WeightUnit.fromString(weightUnit ?: ""),
                phoneCountryCode = phoneCountryCode ?: "",
                diagnosis = diagnoses ?: arrayListOf("diagnosis_no_diagnosis"),
                phoneNumber = phoneNumber ?: "",
                providerCode = providerCode ?: "",
                medications = medications?.let { medicationMapper.map(it) } ?: arrayListOf(),
                fvcTargetTypeActual = fvcTargetTypeActual?.run { FvcTargetTypeActual.fromString(this) }
                    ?: FvcTargetTypeActual.NO_LINE,
                fvcTargetTypePreferred = fvcTargetTypePreferred?.run { FvcTargetTypePreferred.fromString(this) }
                    ?: FvcTargetTypePreferred.DEFAULT,
                fvcTargetValue = fvcTargetValue ?: 2.0f,
                fvcBest = fvcActualBest ?: 0.0f,
                fev1Best = fev1ActualBest ?: 0.0f,
                pefBest = pefActualBest ?: 0.0f,
                fvcPredicted = fvcPredicted ?: 0.0f,
                fev1Predicted = fev1Predicted ?: 0.0f,
                pefPredicted = pefPredicted ?: 0.0f,
                fitbitAccessToken = fitbitAccessToken ?: "",
                fitbitRefreshToken = fitbitRefreshToken ?: "",
                personalNationalNumber = personalNationalNumber ?: "",
                geoHashLastSeen = geoHashLastSeen ?: "",
                fvcLatest = actualValuesLatest?.fvcActual ?: 0.0f,
                fev1Latest = actualValuesLatest?.fev1Actual ?: 0.0f,
                lastSessionDate = mostRecentSessionCreatedAt ?: "",
            )
        }

    /**
     * Null, or any string that contains 1900 anywhere, gives an empty date; every other value
     * passes unchanged.
     */
    private fun mapDateOfBirth(from: String?): String =
        if (from == null || from.contains("1900")) {
            ""
        } else {
            from
        }

    /**
     * Null, or ethnicity_unknown in any letter case, becomes empty. Other values are looked up
     * through EthnicityDescriptor and its value is used; an unrecognised type also gives empty.
     */
    private fun mapEthnicity(from: String?): String =
        if (from == null || from.lowercase() == "ethnicity_unknown") {
            ""
        } else {
            EthnicityDescriptor.getType(from)?.value.orEmpty()
        }

    /**
     * @param updateHeightWeight If this is 'false', the height and weight fields are left null.
     */
    fun reverse(
        to: Profile,
        updateHeightWeight: Boolean = true,
    ): ProfileEntity =
        to.run {
            // Best, predicted and latest values, the actual target type, the target value, geohash
            // and last session date are not set here. Ethnicity passes as it is, even when empty.
            // Numbers are written with string templates, so a height of 172 becomes "172".
            ProfileEntity(
                id.ifEmpty { null },
                firstName = firstName.trim(),
                lastName = lastName.trim(),
                ethnicity = ethnicity,
                sex = sex.ifEmpty { null },
                dateOfBirth = dateOfBirth.ifEmpty { null },
                height = if (updateHeightWeight) "$height" else null,
                heightInFt = if (updateHeightWeight) "$heightInFeet" else null,
                heightInch = if (updateHeightWeight) "$heightInInch" else null,
                heightUnit = if (updateHeightWeight) heightMeasurementUnit.value else null,
                weightInKg = if (updateHeightWeight) "$weight" else null,
                weightInLb = if (updateHeightWeight) "$weightInLb" else null,
                weightUnit = if (updateHeightWeight) weightMeasurementUnit.value else null,
                phoneCountryCode = phoneCountryCode,
                phoneNumber = phoneNumber,
                providerCode = providerCode,
                diagnoses = diagnosis,
                medications = medicationMapper.reverse(medications),
                fvcTargetTypePreferred = fvcTargetTypePreferred.value,
                fitbitAccessToken = fitbitAccessToken,
                fitbitRefreshToken = fitbitRefreshToken,
                personalNationalNumber = personalNationalNumber,
            )
        }

    /**
     * Fulfils the base Mapper contract by always including height and weight.
     */
    override fun reverse(to: Profile): ProfileEntity = reverse(to, updateHeightWeight = true)
}
