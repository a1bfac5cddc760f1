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
 * Unit label definitions for patient measurements. The converters take a value in the other system
 * and return it in this label's unit.
 */
object UnitLabelSystems {

    /**
     * Converters are crossed: the metric label converts from Fahrenheit and the imperial one from
     * Celsius. Both clamp the result to their own label's min and max. The starting values 37.0 °C
     * and 98.6 °F describe the same temperature.
     */
    val temperature = DualLabelSystem(
        metric = Label(
            type = "C",
            minimum = CurrentValues(
                first = 37,
                second = 0,
                unitsText = R.string.temperature_celsius
            ),
            label = R.string.temperature_celsius,
            range = Range(Limits.Metric.bodyTemperature),
            secondRange = Range.decimalRange,
            min = Limits.Metric.bodyTemperature.first.toDouble(),
            max = Limits.Metric.bodyTemperature.last.toDouble(),
            converter = { current ->
                CurrentValues(
                    number = current.number.fToC().coerceIn(min, max),
                    unitsText = label
                )
            }
        ),
        imperial = Label(
            type = "F",
            minimum = CurrentValues(
                first = 98,
                second = 6,
                unitsText = R.string.temperature_imperial
            ),
            label = R.string.temperature_imperial,
            range = Range(75..114),
            secondRange = Range.decimalRange,
            min = 75.2,
            max = 114.8,
            converter = { current ->
                CurrentValues(
                    number = current.number.cToF().coerceIn(min, max),
                    unitsText = label
                )
            }
        )
    )

    /**
     * The starting values 10 kg and 22 lb are nearly equal, since 10 kg is about 22.05 lb.
     */
    val weight: DualLabelSystem = DualLabelSystem(
        metric = Label(
            type = "kg",
            minimum = CurrentValues(
                first = 10,
                second = 0,
                unitsText = R.string.kilogram_short
            ),
            label = R.string.kilogram_short,
            range = Range(Limits.weight(true)),
            secondRange = Range.decimalRange,
            converter = { current ->
                CurrentValues(
                    number = current.number.lbsToKg().coerceIn(min, max),
                    unitsText = label
                )
            }
        ),
        imperial = Label(
            type = "lb",
            minimum = CurrentValues(
                first = 22,
                second = 0,
                unitsText = R.string.punds_short
            ),
            label = R.string.punds_short,
            range = Range(Limits.weight(false)),
            secondRange = Range.decimalRange,
            converter = { current ->
                CurrentValues(
                    number = current.number.kgToLbs().coerceIn(min, max),
                    unitsText = label
                )
            }
        )
    )

    /**
     * The imperial side is measured in whole inches (feet * 12 + inches). For example, 5 ft 8 in
     * gives 68. Its min of 20 is 1 ft 8 in, which matches its starting value, and its max of 94 is
     * 7 ft 10 in.
     */
    val height = DualLabelSystem(
        metric = Label(
            type = "cm",
            minimum = CurrentValues(
                first = Limits.Metric.height.first,
                second = 0,
                unitsText = R.string.cm
            ),
            label = R.string.cm,
            range = Range(Limits.Metric.height),
            converter = { current ->
                CurrentValues(
                    first = toCm(current.first, current.second),
                    unitsText = label
                )
            }
        ),
        imperial = Label(
            type = "ft_in",
            minimum = CurrentValues(
                first = 1,
                second = 8,
                unitsText = R.string.height_ft_in
            ),
            label = R.string.height_ft_in,
            range = Range(Limits.Imperial.heightFt),
            secondRange = Range(Limits.Imperial.heightIn),
            completeRangeSize = { (it.first * 12 + it.second).toDouble() },
            min = 20.0,
            max = 94.0,
            converter = { current ->
                cmToFeetInch(current.numberInt).let {
                    // cmToFeetInch returns feet as first and inches as second.
                    CurrentValues(
                        first = it.first,
                        second = it.second,
                        unitsText = label
                    )
                }
            }
        ),
        0
    )

    /**
     * Single-unit measurements have one label and no conversion.
     */
    val spo2 = SingleLabelSystem(
        ht = Label(
            type = "Spo2",
            minimum = CurrentValues(
                first = 95
            ),
            label = R.string.percent_symbol,
            range = Range(Limits.spo2)
        )
    )

    val heartRate = SingleLabelSystem(
        ht = Label(
            type = "HeartRate",
            minimum = CurrentValues(
                first = 70
            ),
            label = R.string.heart_rate_units,
            range = Range(Limits.heartRate)
        )
    )

    /**
     * Systolic and diastolic each get their own range, and the slash postfix joins them, as in
     * 120/80.
     */
    val bloodPressure = SingleLabelSystem(
        ht = Label(
            type = "Blood pressure",
            minimum = CurrentValues(
                first = 120,
                second = 80
            ),
            label = R.string.blood_pressure_units,
            range = Range(Limits.bpSystolic, R.string.blood_pressure_systolic),
            secondRange = Range(Limits.bpDiastalic, R.string.blood_pressure_diastolic)
        ),
        postFix = R.string.slash
    )
}
