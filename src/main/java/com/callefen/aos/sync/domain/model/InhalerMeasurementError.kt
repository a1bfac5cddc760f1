/*
 * Maps measurement error codes to enum constants and back, and toString returns the code rather
 * than the constant name.
 */
package com.callefen.aos.sync.domain.model

@Suppress("unused")
enum class InhalerMeasurementError(
    val value: String,
) {
    NO_PRESS("no_press"),
    PRESS_START_END_COUNT_MISMATCH("press_start_end_count_mismatch"),
    SIGNAL_END_BEFORE_START("signal_end_before_start"),
    SIGNAL_START_END_MISSING("signal_start_end_missing"),
    ;

    override fun toString(): String {
        return this.value
    }

    companion object {

        private val map = values().associateBy(InhalerMeasurementError::value)

        /**
         * Looks the code up in a map built once from all constants; an unknown code makes the !!
         * throw a NullPointerException.
         */
        fun fromString(value: String): InhalerMeasurementError {
            return map[value]!!
        }
    }
}
