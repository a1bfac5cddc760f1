/*
 * Sets up the input units for patient data. Temperature, weight and height each pair a metric
 * Label with an imperial one in a DualLabelSystem. SpO2, heart rate and blood pressure each use
 * one Label in a SingleLabelSystem. Each Label holds its starting CurrentValues and the ranges for
 * its fields. Dual labels also carry a convertTo lambda that rebuilds the other system's current
 * values in this label's unit.
 */
package com.callefen.action.patientdata.model

import com.callefen.common.util.cToF
import com.callefen.common.util.cmToFeetInch
import com.callefen.common.util.fToC
import com.callefen.common.util.kgToLbs
import com.callefen.common.util.lbsToKg
import com.callefen.common.util.toCm
import com.callefen.shared.unitconversion.Limits
import com.callefen.translation.R

/**
 * As a Kotlin object, this gives every caller the same instances, created when the object is first
 * used.
 */
object UnitLabelSystems {

    /**
     * Temperature has a whole part and a decimal part, and the starting values 37.0 and 98.6 are
     * the same body temperature. Each convertTo reads the other unit's number and clamps the
     * result with coerceIn. Fahrenheit picks whole numbers from 75..114, while min 75.2 and max
     * 114.8 bound the full value.
     */
    val temperature = DualLabelSystem(
        label = Label(
            nameForDebug = "C",
            initial = CurrentValues(
                first = 37,
                second = 0,
                label = R.string.temperature_celsius
            ),
            label = R.string.temperature_celsius,
            range1 = Range(Limits.Metric.bodyTemperature),
            range2 = Range.decimalRange,
            min = Limits.Metric.bodyTemperature.first.toDouble(),
            max = Limits.Metric.bodyTemperature.last.toDouble(),
            convertTo = { current ->
                CurrentValues(
                    number = current.number.fToC().coerceIn(min, max),
                    label = label
                )
            }
        ),
        labelImperial = Label(
            nameForDebug = "F",
            initial = CurrentValues(
                first = 98,
                second = 6,
                label = R.string.temperature_imperial
            ),
            label = R.string.temperature_imperial,
            range1 = Range(75..114),
            range2 = Range.decimalRange,
            min = 75.2,
            max = 114.8,
            convertTo = { current ->
                CurrentValues(
                    number = current.number.cToF().coerceIn(min, max),
                    label = label
                )
            }
        )
    )

    /**
     * Weight uses the same whole-plus-decimal layout, and its starting values of 10 kg and 22 lb
     * are close equivalents. Limits.weight is called with true for the kilogram range and false
     * for the pound range.
     */
    val weight: DualLabelSystem = DualLabelSystem(
        label = Label(
            nameForDebug = "kg",
            initial = CurrentValues(
                first = 10,
                second = 0,
                label = R.string.kilogram_short
            ),
            label = R.string.kilogram_short,
            range1 = Range(Limits.weight(true)),
            range2 = Range.decimalRange,
            convertTo = { current ->
                CurrentValues(
                    number = current.number.lbsToKg().coerceIn(min, max),
                    label = label
                )
            }
        ),
        labelImperial = Label(
            nameForDebug = "lb",
            initial = CurrentValues(
                first = 22,
                second = 0,
                label = R.string.punds_short
            ),
            label = R.string.punds_short,
            range1 = Range(Limits.weight(false)),
            range2 = Range.decimalRange,
            convertTo = { current ->
                CurrentValues(
                    number = current.number.kgToLbs().coerceIn(min, max),
                    label = label
                )
            }
        )
    )

    /**
     * Metric height is one whole-centimetre field that starts at the lowest allowed height, and
     * toCm merges feet and inches into it. Imperial height has separate feet and inches fields.
     * numberForMax counts total inches, so the starting 1 ft 8 in gives 20, which equals min 20.0;
     * max 94.0 is 7 ft 10 in.
     */
    val height = DualLabelSystem(
        label = Label(
            nameForDebug = "cm",
            initial = CurrentValues(
                first = Limits.Metric.height.first,
                second = 0,
                label = R.string.cm
            ),
            label = R.string.cm,
            range1 = Range(Limits.Metric.height),
            convertTo = { current ->
                CurrentValues(
                    first = toCm(current.first, current.second),
                    label = label
                )
            }
        ),
        labelImperial = Label(
            nameForDebug = "ft_in",
            initial = CurrentValues(
                first = 1,
                second = 8,
                label = R.string.height_ft_in
            ),
            label = R.string.height_ft_in,
            range1 = Range(Limits.Imperial.heightFt),
            range2 = Range(Limits.Imperial.heightIn),
            numberForMax = { (it.first * 12 + it.second).toDouble() },
            min = 20.0,
            max = 94.0,
            convertTo = { current ->
                current.getNumberInt().cmToFeetInch().let {
                    // The feet and inches worked out from the whole-centimetre value fill the two
                    // imperial fields.
                    CurrentValues(
                        first = it.first,
                        second = it.second,
                        label = label
                    )
                }
            }
        ),
        0
    )

    /**
     * SpO2 is one field that starts at 95, has its range from Limits.spo2 and has no conversion.
     */
    val spo2 = SingleLabelSystem(
        label = Label(
            nameForDebug = "Spo2",
            initial = CurrentValues(
                first = 95
            ),
            label = R.string.percent_symbol,
            range1 = Range(Limits.spo2)
        )
    )

    /**
     * Heart rate is likewise a single field, starting at 70.
     */
    val heartRate = SingleLabelSystem(
        label = Label(
            nameForDebug = "HeartRate",
            initial = CurrentValues(
                first = 70
            ),
            label = R.string.heart_rate_units,
            range1 = Range(Limits.heartRate)
        )
    )

    /**
     * Blood pressure uses both fields, systolic then diastolic, each with its own limits and
     * label. It starts at 120 and 80, with the slash text shown between them.
     */
    val bloodPressure = SingleLabelSystem(
        label = Label(
            nameForDebug = "Blood pressure",
            initial = CurrentValues(
                first = 120,
                second = 80
            ),
            label = R.string.blood_pressure_units,
            range1 = Range(Limits.bpSystolic, R.string.blood_pressure_systolic),
            range2 = Range(Limits.bpDiastalic, R.string.blood_pressure_diastolic)
        ),
        betweenText = R.string.slash
    )
}
