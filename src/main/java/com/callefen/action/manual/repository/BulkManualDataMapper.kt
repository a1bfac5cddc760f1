/*
 * Converts the bulk vital-signs payload between the network entities and the app models by handing
 * each category to its own mapper. mapToManualData then flattens a BulkManualData into the single
 * ManualData shape, turning each stored unit into a metric flag.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.model.ManualBloodPressure
import com.callefen.action.manual.model.ManualData
import com.callefen.action.manual.model.ManualDataEntity
import com.callefen.action.manual.model.ManualDataRespondEntity
import com.callefen.action.manual.model.TemperatureUnit
import com.callefen.action.manual.model.WeightUnit

import java.util.Date

object BulkManualDataMapper {

    /**
     * Each category is mapped only when the response contains it, so a missing category stays null
     * and is not replaced by a default measurement.
     */
    fun map(from: ManualDataRespondEntity): BulkManualData {
        return BulkManualData(
            bloodPressure = from.bloodPressure?.let { BloodPressureMapper.map(it) },
            heartRate = from.heartRate?.let { HeartRateMapper.map(it) },
            spO2 = from.spo2?.let { SpoMapper.map(it) },
            weight = from.weight?.let { WeightMapper.map(it) },
            height = from.height?.let { HeightMapper.map(it) },
            temperature = from.temperature?.let { TemperatureMapper.map(it) }
        )
    }

    /**
     * This builds the request body for a save. Categories absent from the input stay null in the
     * entity.
     */
    fun reverse(to: BulkManualData): ManualDataEntity {
        return ManualDataEntity(
            bloodPressure = to.bloodPressure?.let { BloodPressureMapper.reverse(it) },
            heartRate = to.heartRate?.let { HeartRateMapper.reverse(it) },
            spo2 = to.spO2?.let { SpoMapper.reverse(it) },
            weight = to.weight?.let { WeightMapper.reverse(it) },
            height = to.height?.let { HeightMapper.reverse(it) },
            temperature = to.temperature?.let { TemperatureMapper.reverse(it) }
        )
    }

    /**
     * Unlike the other fields, bloodPressure is always built. Missing readings become 0 for both
     * systolic and diastolic. Notes are null, dateTime is empty and date is the moment of the
     * call, so none of them come from the input. A metric flag is true only when that category
     * exists and uses the metric unit. For example, a weight in pounds gives false, and no weight
     * at all also gives false.
     */
    fun mapToManualData(from: BulkManualData): ManualData {
        return ManualData(
            weightInKg = from.weight?.let { it.weightInKg },
            weightInLb = from.weight?.let { it.weightInLb },
            heightInCm = from.height?.let { it.heightInCm },
            heightInFeet = from.height?.let { it.heightInFeet },
            heightInInch = from.height?.let { it.heightInInch },
            heartRate = from.heartRate?.let { it.beatsPerMinute },
            bloodPressure = ManualBloodPressure(
                bpSystolic = from.bloodPressure?.systolic ?: 0,
                bpDiastolic = from.bloodPressure?.diastolic ?: 0,
            ),
            temperatureInCelsius = from.temperature?.let { it.temperatureInCelsius },
            temperatureInFahrenheit = from.temperature?.let { it.temperatureInFahrenheit },
            spo = from.spO2?.let { it.spo },
            notes = null,
            dateTime = "",
            date = Date(),
            weightUnitsTypeMetric = from.weight?.let { it.unit == WeightUnit.KILOGRAM } ?: false,
            heightUnitsTypeMetric = from.height?.let { it.unit == HeightUnit.CENTIMETER } ?: false,
            temperatureUnitsTypeMetric = from.temperature?.let { it.unit == TemperatureUnit.CELSIUS }
                ?: false
        )
    }

}
