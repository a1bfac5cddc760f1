/*
 * Keeps two ManualData states as StateFlows: the full manual data and an edit copy that holds only
 * some fields. update applies a change to the full data, copies the fields of one PatientData
 * category into the edit copy, then publishes the new full data. getManualData loads from the api
 * on the injected dispatcher, maps the result through BulkManualDataMapper and replaces the full
 * data. submitManualData maps the other way and sends it. resetManualData clears the edit copy and
 * leaves the full data as it is.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.PatientData
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ManualDataRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: ManualDataApi
) : ManualDataDataSource {

    /**
     * Read-only view of the edit copy; the getter returns the private backing flow, so callers
     * cannot set values.
     */
    override val observeEditData: StateFlow<ManualData>
        get() = observeEditDataPublisher

    private val observeEditDataPublisher = MutableStateFlow(ManualData())

    override val observeManualData: StateFlow<ManualData>
        get() = manualDataPublisher

    private val manualDataPublisher = MutableStateFlow(ManualData())

    override fun resetManualData() {
        // Only the edit copy is reset; manualDataPublisher keeps its current data.
        observeEditDataPublisher.value = ManualData()
    }

    override fun update(
        patientData: PatientData?,
        copyAndUpdate: ManualData.() -> ManualData
    ) {
        // The change is applied to the full data, not to the edit copy, so edited fields are
        // always taken from the updated full data.
        val data = manualDataPublisher.value.copyAndUpdate()
        val prev = observeEditDataPublisher.value
        // Only the chosen category's fields are copied, and the other edit fields stay as they
        // are. For example, with HeartRate and a change setting heartRate to 72, the edit copy
        // gets heartRate 72 and nothing else. Any PatientData value that is not listed changes
        // only the full data.
        when (patientData) {
            PatientData.Spo2 -> observeEditDataPublisher.value = prev.copy(spo = data.spo)
            PatientData.Height -> observeEditDataPublisher.value = prev.copy(
                heightInCm = data.heightInCm,
                heightInFeet = data.heightInFeet,
                heightInInch = data.heightInInch,
                heightUnitsTypeMetric = data.heightUnitsTypeMetric
            )
            PatientData.Weight -> observeEditDataPublisher.value = prev.copy(
                weightInKg = data.weightInKg,
                weightInLb = data.weightInLb,
                weightUnitsTypeMetric = data.weightUnitsTypeMetric
            )
            PatientData.BloodPressure -> observeEditDataPublisher.value = prev.copy(
                bloodPressure = data.bloodPressure
            )
            PatientData.HeartRate -> observeEditDataPublisher.value = prev.copy(heartRate = data.heartRate)
            PatientData.BodyTemperature -> observeEditDataPublisher.value = prev.copy(
                temperatureInCelsius = data.temperatureInCelsius,
                temperatureInFahrenheit = data.temperatureInFahrenheit,
                temperatureUnitsTypeMetric = data.temperatureUnitsTypeMetric
            )
            // No specific data type: only the notes and the date fields are taken over
            null -> observeEditDataPublisher.value = prev.copy(
                notes = data.notes,
                dateTime = data.dateTime,
                date = data.date
            )
            else -> {}
        }
        // The full data is published after the edit copy, and for every patientData value.
        manualDataPublisher.value = data
    }

    override suspend fun submitManualData(bulkManualData: BulkManualData) {
        withContext(dispatcher) {
            // The bulk data is reverse-mapped before the call; any api error is passed on to the
            // caller.
            api.submitManualData(BulkManualDataMapper.reverse(bulkManualData))
        }
    }

    override suspend fun getManualData() {
        withContext(dispatcher) {
            val data = BulkManualDataMapper.mapToManualData(
                BulkManualDataMapper.map(api.getManualData())
            )
            // Replaces the whole full data, while the edit copy is left unchanged.
            manualDataPublisher.emit(data)
        }
    }
}
