/*
 * Contract for holding the measurement being recorded. Tests are added, results are read once or
 * observed as a shared flow, and the session's tests, notes and cache can be changed or reset.
 */
package com.callefen.aria.feature.spiro.repository

import com.callefen.aria.data.spirometry.model.MeasurmentResult
import com.callefen.aria.data.spirometry.model.SpirometryTest
import kotlinx.coroutines.flow.SharedFlow

interface MeasurementDataSource {

    fun addTest(spirometryTest: SpirometryTest)
    fun getCurrentMeasurement(): MeasurmentResult
    fun getObserveMeasurementResult(): SharedFlow<MeasurmentResult>
    suspend fun clearCache()
    suspend fun deleteTest(testIndex: Int): MeasurmentResult
    suspend fun refreshSession(): MeasurmentResult
    suspend fun updateNotes(notes: String)
}
