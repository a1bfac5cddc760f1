/*
 * Sits between the manual-vitals screens and ManualDataDataSource. Each edit goes through update,
 * which hands the data source a lambda that applies the caller's copy function to its current
 * ManualData. Saving maps one ManualData onto one BulkManualData, submits it, then records a
 * SaveManualData user action and calls getManualData on the data source.
 */
package com.callefen.action.manual

import com.callefen.action.manual.model.BloodPressureMeasurement
import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.HeartRateMeasurement
import com.callefen.action.manual.model.HeightMeasurement
import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.model.ManualData
import com.callefen.action.manual.model.SpO2Measurement
import com.callefen.action.manual.model.TemperatureMeasurement
import com.callefen.action.manual.model.TemperatureUnit
import com.callefen.action.manual.model.WeightMeasurement
import com.callefen.action.manual.model.WeightUnit
import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.action.patientdata.model.PatientData
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.common.util.toIsoLong
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Manual vitals for the screens: the edit data of the open entry, the stored values, and saving an
 * entry as one bulk submission (each measured value becomes its own section).
 */
class ManualDataInteractor @Inject constructor(
    private val manualDataDataSource: ManualDataDataSource,
    private val userActionDataSource: UserActionDataSource
) {
    /**
     * These getters pass through to the data source on every read; this class keeps no state of
     * its own.
     */
    val observeManualData: StateFlow<ManualData> get() = manualDataDataSource.observeManualData
    val observeEditData: StateFlow<ManualData> get() = manualDataDataSource.observeEditData

    /**
     * The data source's lambda has ManualData as its receiver, and copyAndUpdate(this) hands that
     * receiver to the caller's plain function. The time and notes edits pass a null patientData.
     */
    fun update(patientData: PatientData?, copyAndUpdate: (ManualData) -> ManualData) =
        manualDataDataSource.update(patientData) { copyAndUpdate(this) }

    /**
     * The date is stored twice, as a Date and as its toIsoLong form, so the two stay in step.
     */
    fun updateTime(date: Date) = update(null) { it.copy(date = date, dateTime = date.toIsoLong()) }

    fun updateNotes(notes: String) = update(null) { it.copy(notes = notes) }

    fun resetManualData() = manualDataDataSource.resetManualData()

    /** Drops the entered value of one measurement from the open entry. */
    fun resetSelectedData(patientData: PatientData) = update(patientData) {
        // The when is the lambda's result and has no else, so it covers every PatientData case; a
        // new case must be added here. Each branch clears all unit fields of its measure, e.g.
        // Height clears cm, feet and inch.
        when (patientData) {
            PatientData.Spo2 -> it.copy(spo = null)
            PatientData.BodyTemperature -> it.copy(temperatureInCelsius = null, temperatureInFahrenheit = null)
            PatientData.Height -> it.copy(heightInCm = null, heightInFeet = null, heightInInch = null)
            PatientData.Weight -> it.copy(weightInKg = null, weightInLb = null)
            PatientData.BloodPressure -> it.copy(bloodPressure = null)
            PatientData.HeartRate -> it.copy(heartRate = null)
        }
    }

    suspend fun saveManualData(data: ManualData) {
        // Every section of the submission shares this one timestamp, taken from data.date.
        val date = data.date.toIsoLong()
        // A section is left null when it has no value: blood pressure, heart rate and SpO2 when
        // their field is null, weight when both kg and lb are null, temperature when both scales
        // are null, height unless heightPresent is set. With weightInKg 70 and weightInLb null, a
        // WeightMeasurement is still built, and weightUnitsTypeMetric picks its unit.
        manualDataDataSource.submitManualData(
            BulkManualData(
                bloodPressure = data.bloodPressure?.let {
                    // The same notes text goes into every section as its comments.
                    BloodPressureMeasurement(date, it.bpSystolic, it.bpDiastolic, comments = data.notes)
                },
                heartRate = data.heartRate?.let { HeartRateMeasurement(date, it, data.notes) },
                spO2 = data.spo?.let { SpO2Measurement(date, it, data.notes) },
                weight = if (data.weightInKg == null && data.weightInLb == null) null else WeightMeasurement(
                    date, data.notes, data.weight, data.weightInKg, data.weightInLb,
                    if (data.weightUnitsTypeMetric) WeightUnit.KILOGRAM else WeightUnit.POUND
                ),
                height = if (!data.heightPresent) null else HeightMeasurement(
                    date, if (data.heightUnitsTypeMetric) HeightUnit.CENTIMETER else HeightUnit.FEET_INCHES,
                    comments = data.notes, heightInInch = data.heightInInch, heightInCm = data.heightInCm,
                    heightInFeet = data.heightInFeet
                ),
                temperature = if (data.temperatureInCelsius == null && data.temperatureInFahrenheit == null) null
                else TemperatureMeasurement(
                    date, data.temperature, data.temperatureInCelsius, data.temperatureInFahrenheit, data.notes,
                    if (data.temperatureUnitsTypeMetric) TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT
                )
            )
        )
        // This runs only after submitManualData returns; if that throws, no action is recorded and
        // getManualData is not called.
        userActionDataSource.action(UserAction.SaveManualData)
        // Its result is not used here.
        manualDataDataSource.getManualData()
    }
}
