/*
 * Maps how a measurement was triggered to the lowercase string it is stored as, and back.
 */
package com.callefen.aos.sync.domain.model

/**
 * Enum representing how a measurement was triggered.
 */
enum class InhalerMeasurementSource(private val value: String) {
    SHAKE("shake"),
    BUTTON("button"),
    ;

    override fun toString(): String = value


    companion object {
        private val map = values().associateBy { it.value }

        /**
         * An unknown string falls back to SHAKE instead of failing.
         */
        fun fromString(value: String): InhalerMeasurementSource = map[value] ?: SHAKE
    }
}
