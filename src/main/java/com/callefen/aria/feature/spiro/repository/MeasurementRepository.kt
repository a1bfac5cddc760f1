/*
 * Keeps the in-progress spirometry measurement in a state flow that callers can read directly or
 * observe. clearCache seeds the flow with an empty session built from the current profile.
 * deleteTest and updateNotes publish an edited copy of the current session as a new
 * MeasurmentResult. Because this is a MutableStateFlow, new observers get the latest value at
 * once, and emitting a value equal to the current one is not delivered again.
 */
package com.callefen.aria.feature.spiro.repository

import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.aria.data.spirometry.model.MeasurmentResult
import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.model.SpirometryTest
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.fromIsoShortToDate
import com.callefen.common.util.getAgeFromDate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

class MeasurementRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val profileDataSource: ProfileDataSource,
    private val manualDataDataSource: ManualDataDataSource
) : MeasurementDataSource {

    private var newSpirometryTest: SpirometryTest? = null
    /**
     * Starts with a default MeasurmentResult, so getCurrentMeasurement has a value before
     * clearCache runs.
     */
    private val publishMeasurementResult = MutableStateFlow(MeasurmentResult())

    override fun getObserveMeasurementResult(): SharedFlow<MeasurmentResult> {
        return publishMeasurementResult
    }

    override fun addTest(spirometryTest: SpirometryTest) {
        newSpirometryTest = spirometryTest
    }

    override fun getCurrentMeasurement(): MeasurmentResult {
        return publishMeasurementResult.value
    }

    /**
     * Height uses the manual-data value when it is not null, cut to whole centimetres by toInt, so
     * 172.8 becomes 172. Otherwise it falls back to the profile height. Age is derived from the
     * profile's ISO short date of birth.
     */
    override suspend fun clearCache() {

        publishMeasurementResult.emit(
            MeasurmentResult(
                SpirometrySession(
                    ageAtTime = profileDataSource.currentProfile.dateOfBirth.fromIsoShortToDate().getAgeFromDate(),
                    ethnicityAtTime = profileDataSource.currentProfile.ethnicity,
                    heightAtTime = manualDataDataSource.observeManualData.value.heightInCm?.toInt()
                        ?: profileDataSource.currentProfile.height,
                    sexAtTime = profileDataSource.currentProfile.sex,
                    weightAtTime = profileDataSource.currentProfile.weight,
                    tests = mutableListOf(),
                    testType = "regular",
                    notes = ""
                )
            )
        )
    }

    /**
     * Works on a copy of the current session. An index outside the test list is ignored, and the
     * unchanged session is published again.
     */
    override suspend fun deleteTest(testIndex: Int): MeasurmentResult =
        withContext(dispatcher) {
            with(publishMeasurementResult.value.session) {
                val mutableTests = tests.toMutableList()

                // The copy holds the mutableTests list itself, so a removal inside apply shows up
                // in the copy's tests and in the emptiness check below.
                copy(tests = mutableTests).apply {
                    if (testIndex in tests.indices) {
                        mutableTests.removeAt(testIndex)
                    }
                    // For example, one test and testIndex 0 leaves the list empty. clearCache then
                    // publishes a fresh profile session, and the caller gets a default
                    // MeasurmentResult.
                    if (tests.isEmpty()) {
                        clearCache()
                        return@withContext MeasurmentResult()
                    }
                }
            }.let { MeasurmentResult(it) }.also { publishMeasurementResult.emit(it) }
        }

    /**
     * Returns a default result without reading or changing the stored state.
     */
    override suspend fun refreshSession(): MeasurmentResult {
        return MeasurmentResult()
    }

    /**
     * Replaces only the notes. The current calculatedSession is carried over unchanged.
     */
    override suspend fun updateNotes(notes: String) {
        publishMeasurementResult.value.session.copy(notes = notes).let {
            publishMeasurementResult.emit(MeasurmentResult(it, publishMeasurementResult.value.calculatedSession))
        }
    }
}
