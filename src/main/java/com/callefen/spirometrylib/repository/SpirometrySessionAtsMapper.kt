/*
 * Builds the upload payload for a spirometry session. toSessionAndAnalysis calls toEntity, then
 * attaches the serialized cached calculations. toEntity combines the session's id and tests with
 * the profile, weight and test type carried in MapperData and with device info from the injected
 * DeviceInfoMapper. The profile repository must already hold a profile before either call.
 */
package com.callefen.spirometrylib.repository

import com.callefen.common.util.toIsoLongNoSDoNotChangeZone
import com.callefen.common.util.currentTimeIsoLongNoS
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummarySerializer
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.session.SpirometryConfig
import com.callefen.spirometrylib.input.ProfileRepository

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class SpirometrySessionAtsMapper @Inject constructor(
    private val deviceInfoMapper: DeviceInfoMapper
) {
    fun toSessionAndAnalysis(
        session: SpirometrySession,
        mapperData: MapperData
    ): SpirometrySessionAndAnalysisAtsEntity {

        // Built first so its timestamp can be logged; performedAt comes from a new Date() at
        // mapping time.
        val entity = toEntity(session, mapperData)
        Timber.d("Session performed at: ${entity.performedAt}")
        return SpirometrySessionAndAnalysisAtsEntity(
            session = entity,
            sessionSummaryJsonString = session.cachedCalculations?.let {
                SpiroSessionSummarySerializer.serialize(it)
            } ?: ""

        )
    }

    fun toEntity(session: SpirometrySession, mapperData: MapperData): SpirometrySessionAtsEntity {
        // Throws NullPointerException if no profile is loaded.
        val personalInfo = mapperData.profileRepository.profile!!
        val profile = ProfileAtsEntity(
            id = mapperData.profileId,
            height = personalInfo.heightInCm,
            weight = mapperData.weight,
            sex = personalInfo.sex.value,
            ethnicity = personalInfo.ethnicity.let {
                // UNSPECIFIED becomes null so the elvis falls back to OTHER; any other ethnicity
                // keeps its own value.
                if (it == EthnicityDescriptor.UNSPECIFIED) null else it
            }?.value ?: EthnicityDescriptor.OTHER.value,
            dateOfBirth = personalInfo.dateOfBirth.toIsoLongNoSDoNotChangeZone()
        )
        // ambientTemp, samplingSize and supervised are fixed to 1.0, 0.01 and null for every
        // session.
        return SpirometrySessionAtsEntity(
            id = session.id,
            sessionType = mapperData.config.testType.asTestType(),
            performedAt = Date().currentTimeIsoLongNoS(),
            ambientTemp = 1.0f,
            profile = profile,
            samplingSize = 0.01f,
            supervised = null,
            tests = session.tests.map {
                SpirometryTestMapper.map(it)
            },
            deviceInfo = deviceInfoMapper.getDeviceInfo()
        )
    }

    /**
     * EXHALE maps to "regular"; every other test type maps to "full_loop".
     */
    private fun SpirometryTestType.asTestType() =
        if (this == SpirometryTestType.EXHALE) "regular" else "full_loop"

    /**
     * profileId may be null and is passed through to the profile unchanged.
     */
    data class MapperData(
        val profileId: String?,
        val profileRepository: ProfileRepository,
        val config: SpirometryConfig,
        val weight: Int
    )
}
