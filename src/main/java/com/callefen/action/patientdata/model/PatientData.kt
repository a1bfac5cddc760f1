/*
 * Names patient measurement kinds and finds one from its stored string.
 */
package com.callefen.action.patientdata.model

enum class PatientData(val value: String) {
    Spo2(""),
    BodyTemperature(""),
    Height("height"),
    Weight("weight"),
    BloodPressure(""),
    HeartRate("");

    companion object {
        private val map = PatientData.values().associateBy(PatientData::value)
        /**
         * Null or unmatched strings give Spo2.
         */
        fun fromString(value: String?) = map[value] ?: Spo2
    }
}
