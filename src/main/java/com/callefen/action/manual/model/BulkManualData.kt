/*
 * Groups at most one reading of each kind, and any kind left out stays null.
 */
package com.callefen.action.manual.model

data class BulkManualData(
     val bloodPressure: BloodPressureMeasurement? = null,
     val heartRate: HeartRateMeasurement? = null,
     val spO2: SpO2Measurement? = null,
     val weight: WeightMeasurement? = null,
     val height: HeightMeasurement? =  null,
     val temperature: TemperatureMeasurement? = null
)
