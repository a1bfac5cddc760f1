/*
 * Builds, for each kind of patient measurement, the settings a manual-entry editor needs: how to
 * seed its values, what to do with values while they are edited, how to save them, which strings
 * to show and which composable to draw. Each configuration is built once, when the factory is
 * constructed, from the interactor's manual data at that moment, and make only hands back the
 * matching prebuilt one. The tempAction lambdas push edited values into the interactor through
 * update, while saveAction goes through saveManualData. For temperature, blood pressure and heart
 * rate, saveAction does nothing. Weight and height are converted so that the metric and imperial
 * fields are both filled, whichever unit was chosen.
 */
package com.callefen.action.patientdata.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.callefen.action.manual.ManualDataInteractor
import com.callefen.action.manual.model.ManualBloodPressure
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.DualLabelSystem
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.model.SingleLabelSystem
import com.callefen.action.patientdata.model.UnitLabelSystems
import com.callefen.common.util.cToF
import com.callefen.common.util.cmToFt
import com.callefen.common.util.cmToInPart
import com.callefen.common.util.fToC
import com.callefen.common.util.ftToIn
import com.callefen.common.util.inToCm
import com.callefen.common.util.kgToLbs
import com.callefen.common.util.lbsToKg
import com.callefen.translation.R
import javax.inject.Inject
import kotlin.math.round

/**
 * Holds one prebuilt ActionUiConfig per PatientData case. Because all of them read
 * observeManualData.value during construction, the interactor must already have a current value
 * when this class is created.
 */
class ActionUiFactory @Inject constructor(
    private val manualDataInteractor: ManualDataInteractor
) {
    /**
     * Weight in both units plus the unit it was entered in, as produced by updateWeight.
     */
    data class Weight(
        val weightKg: Float,
        val weighLb: Float,
        val isMetric: Boolean
    )

    /**
     * Height as feet plus leftover inches, as centimetres, and the unit it was entered in, as
     * produced by updateHeight.
     */
    data class Height(
        val heightInFeet: Float,
        val heightInInch: Float,
        val heightInCm: Float,
        val isMetric: Boolean
    )

    /**
     * initialValues seeds the editor state; tempAction applies unsaved edits through the
     * interactor; saveAction is suspend so it can wait on persistence. betweenText and
     * errorMessage fall back to the dot and the general error header unless a config overrides
     * them, as spo2 does.
     */
    data class ActionUiConfig(
        val initialValues: () -> CurrentValues,
        val tempAction: (current: CurrentValues) -> Unit,
        val saveAction: suspend (current: CurrentValues) -> Unit,
        val betweenText: Int = R.string.dot,
        val errorMessage: Int = R.string.error_general_header,
        @StringRes val title: Int,
        val ui: @Composable (MutableState<CurrentValues>) -> Unit
    )

    /**
     * The when has no else branch, so adding a PatientData case stops compilation until a matching
     * config is added here.
     */
    fun make(patientData: PatientData): ActionUiConfig {
        return when (patientData) {
            PatientData.BodyTemperature -> bodyTemp
            PatientData.Spo2 -> spo2Spec
            PatientData.Weight -> weight
            PatientData.BloodPressure -> bloodPressure
            PatientData.HeartRate -> heartRate
            PatientData.Height -> height
        }
    }

    private val weight: ActionUiConfig = run {
        // Initial values come from the manual data present when the factory is created
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = currentManualDataValues(
                system = UnitLabelSystems.weight,
                manualDataLocal = manualDataLocal,
                isMetric = manualDataLocal.weightUnitsTypeMetric,
                selectData = { it.weight }
            ),
            tempAction = { values ->
                val weight = updateWeight(values = values)
                manualDataInteractor.update(PatientData.Weight) {
                    // Both kg and lb are written together so the two stored units never disagree
                    // after an edit.
                    it.copy(
                        weightInKg = weight.weightKg,
                        weightInLb = weight.weighLb,
                        weightUnitsTypeMetric = weight.isMetric
                    )
                }
            },
            saveAction = { values ->
                val weight = updateWeight(values = values)
                manualDataInteractor.saveManualData(
                    ManualData(
                        weightInKg = weight.weightKg,
                        weightInLb = weight.weighLb,
                        weightUnitsTypeMetric = weight.isMetric
                    )
                )
            },
            title = R.string.weight,
            ui = weightSelector
        )
    }

    /**
     * Celsius and Fahrenheit are both derived from the single entered number. With a metric label
     * the number is taken as Celsius and converted with cToF; otherwise it is taken as Fahrenheit
     * and converted with fToC.
     */
    private val bodyTemp: ActionUiConfig = run {
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = currentManualDataValues(
                system = UnitLabelSystems.temperature,
                manualDataLocal = manualDataLocal,
                isMetric = manualDataLocal.temperatureUnitsTypeMetric,
                selectData = { it.temperature }
            ),
            tempAction = { values ->
                val isMetric = UnitLabelSystems.temperature.isMetric(values.label)
                val celsius = if (!isMetric) values.number.fToC().toFloat() else values.number.toFloat()
                val fahrenheit = if (isMetric) values.number.cToF().toFloat() else values.number.toFloat()
                manualDataInteractor.update(PatientData.BodyTemperature) {
                    // The stored unit flag follows the label of the edited value, so switching
                    // units in the editor also switches the saved preference.
                    it.copy(
                        temperatureInCelsius = celsius,
                        temperatureInFahrenheit = fahrenheit,
                        temperatureUnitsTypeMetric = UnitLabelSystems.temperature.isMetric(values.label)
                    )
                }
            },
            saveAction = { _ -> },
            title = R.string.temperature,
            ui = temperatureSelector
        )
    }

    /**
     * SpO2 uses a single-label system, so its initial value does not depend on any unit flag, and
     * it overrides the error message with its own string.
     */
    private val spo2Spec: ActionUiConfig = run {
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = currentManualDataValues(
                system = UnitLabelSystems.spo2,
                manualDataLocal = manualDataLocal,
                selectData = { it.spo }
            ),
            tempAction = { values ->
                manualDataInteractor.update(PatientData.Spo2) {
                    // round rounds halves to the even neighbour, so 96.5 becomes 96 and 97.5
                    // becomes 98 before it is stored as an Int.
                    it.copy(spo = round(values.number).toInt())
                }
            },
            saveAction = { values ->
                manualDataInteractor.saveManualData(ManualData(spo = round(values.number).toInt()))
            },
            errorMessage = R.string.could_not_update_spo,
            title = R.string.spo2,
            ui = spo2Selector
        )
    }

    /**
     * Like the other configs, this reads the manual data snapshot taken at construction, not the
     * latest value when the editor opens.
     */
    private val bloodPressure: ActionUiConfig = run {
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = {
                manualDataLocal.bloodPressure.let { local ->
                    if (local == null) {
                        // With no stored reading, the editor starts from the blood-pressure
                        // label's default pair.
                        UnitLabelSystems.bloodPressure.label.initial
                    } else {
                        // Systolic goes into first and diastolic into second; tempAction reads
                        // them back in that same order.
                        CurrentValues(local.bpSystolic, local.bpDiastolic)
                    }
                }
            },
            tempAction = { values ->
                manualDataInteractor.update(PatientData.BloodPressure) {
                    it.copy(
                        bloodPressure = ManualBloodPressure(
                            bpSystolic = values.first,
                            bpDiastolic = values.second,
                        )
                    )
                }
            },
            saveAction = { },
            title = R.string.blood_pressure,
            ui = bloodPressureSelector
        )
    }

    /**
     * Heart rate edits are only pushed through update; saveAction does nothing here.
     */
    private val heartRate: ActionUiConfig = run {
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = currentManualDataValues(
                system = UnitLabelSystems.heartRate,
                manualDataLocal = manualDataLocal,
                selectData = { it.heartRate }
            ),
            tempAction = { values ->
                manualDataInteractor.update(PatientData.HeartRate) {
                    // The number is rounded to the nearest whole value, with halves going to the
                    // even neighbour, because heart rate is stored as an Int.
                    it.copy(heartRate = round(values.number).toInt())
                }
            },
            saveAction = { },
            title = R.string.heart_rate,
            ui = heartRateSelector
        )
    }

    /**
     * Which unit the editor opens in follows the stored heightUnitsTypeMetric flag, not which
     * height fields happen to be filled.
     */
    private val height: ActionUiConfig = run {
        val manualDataLocal = manualDataInteractor.observeManualData.value
        ActionUiConfig(
            initialValues = {
                if (manualDataLocal.heightUnitsTypeMetric) {
                    manualDataLocal.heightInCm?.let {
                        // The centimetre value becomes a Double number with the metric label.
                        CurrentValues(it.toDouble(), UnitLabelSystems.height.labelFor(true))
                    } ?: UnitLabelSystems.height.labelMetric.initial
                } else {
                    // Imperial height needs both feet and inches
                    manualDataLocal.heightInFeet?.let { feet ->
                        manualDataLocal.heightInInch?.let { inch ->
                            CurrentValues(feet.toInt(), inch.toInt(), UnitLabelSystems.height.labelFor(false))
                        } ?: UnitLabelSystems.height.labelImperial.initial
                    } ?: UnitLabelSystems.height.labelImperial.initial
                }
            },
            tempAction = { values ->
                val height = updateHeight(values = values)
                manualDataInteractor.update(PatientData.Height) {
                    it.copy(
                        heightInCm = height.heightInCm,
                        heightInFeet = height.heightInFeet,
                        heightInInch = height.heightInInch,
                        heightUnitsTypeMetric = height.isMetric
                    )
                }
            },
            saveAction = { values ->
                val components = updateHeight(values = values)
                manualDataInteractor.saveManualData(
                    ManualData(
                        heightInCm = components.heightInCm,
                        heightInFeet = components.heightInFeet,
                        heightInInch = components.heightInInch,
                        heightUnitsTypeMetric = components.isMetric
                    )
                )
            },
            title = R.string.height,
            ui = { state -> ActionSelectorUi(UnitLabelSystems.height, state) }
        )
    }

    /**
     * Fills every height field from whichever unit was entered. Metric input is read as a whole
     * number of centimetres and split into feet and leftover inches; imperial input carries feet
     * in first and inches in second, and centimetres are computed from their total in inches.
     */
    private fun updateHeight(values: CurrentValues): Height {
        val isMetric = UnitLabelSystems.height.isMetric(values.label)
        val heightInFeet = if (isMetric) {
            // toInt drops any fractional centimetres before converting, so 170.9 is treated as
            // 170.
            values.number.toInt().cmToFt()
        } else {
            values.first
        }
        val heightInInch = if (isMetric) {
            values.number.toInt().cmToInPart()
        } else {
            values.second
        }
        val heightInCm = if (isMetric) {
            // The same truncated centimetre value is stored, keeping it consistent with the feet
            // and inches derived from it.
            values.number.toInt()
        } else {
            (values.first.ftToIn() + values.second).inToCm()
        }
        // All three values are stored as Float even though the imperial ones start as whole
        // numbers.
        return Height(
            heightInFeet = heightInFeet.toFloat(),
            heightInInch = heightInInch.toFloat(),
            heightInCm = heightInCm.toFloat(),
            isMetric = isMetric
        )
    }

    /**
     * Mirrors updateHeight for weight: the entered number is kept for its own unit and converted
     * for the other, so a metric entry keeps its kg and gets lbs from kgToLbs.
     */
    private fun updateWeight(values: CurrentValues): Weight {
        val isMetric = UnitLabelSystems.weight.isMetric(values.label)
        val weightKg = if (!isMetric) {
            values.number.lbsToKg()
        } else {
            values.number
        }
        val weighLb = if (isMetric) {
            values.number.kgToLbs()
        } else {
            values.number
        }
        return Weight(
            weightKg = weightKg.toFloat(),
            weighLb = weighLb.toFloat(),
            isMetric = isMetric
        )
    }

    /**
     * Returns a lambda rather than a value, but the lambda closes over the snapshot passed in, so
     * calling it later still reads that same data. A null field falls back to the default for the
     * unit chosen by isMetric.
     */
    private fun currentManualDataValues(
        system: DualLabelSystem,
        manualDataLocal: ManualData,
        isMetric: Boolean,
        selectData: (ManualData) -> Number?
    ): () -> CurrentValues {
        return {
            selectData(manualDataLocal).let { value ->
                if (value == null) {
                    if (isMetric) {
                        system.labelMetric.initial
                    } else {
                        system.labelImperial.initial
                    }
                } else {
                    // The label comes from the stored unit flag, so a value saved in pounds is
                    // shown with the imperial label.
                    CurrentValues(value.toDouble(), system.labelFor(isMetric))
                }
            }
        }
    }

    /**
     * Variant for single-label systems: there is no unit choice, so only null versus present
     * decides the result.
     */
    private fun currentManualDataValues(
        system: SingleLabelSystem,
        manualDataLocal: ManualData,
        selectData: (ManualData) -> Int?
    ): () -> CurrentValues {
        return {
            selectData(manualDataLocal).let { value ->
                if (value == null) {
                    system.label.initial
                } else {
                    // The stored Int is passed with 0 as the second argument, instead of the label
                    // object that the dual-label version passes.
                    CurrentValues(value, 0)
                }
            }
        }
    }

}
