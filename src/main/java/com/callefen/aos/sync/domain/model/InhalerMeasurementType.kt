/*
 * Lists the quality classes of an inhaler measurement, each paired with the string it is written
 * as.
 */
package com.callefen.aos.sync.domain.model

/**
 * Enum representing all possible inhaler measurement types.
 */
enum class InhalerMeasurementType(private val value: String) {
    NONE("none"),
    SUB_OPTIMAL("sub_optimal"),
    GOOD("good"),
    PRIME("prime"),
    ;

    override fun toString(): String = value

    companion object {
        private val map = values().associateBy { it.value }

        /**
         * The !! makes an unknown string throw a NullPointerException, so there is no default
         * here.
         */
        fun fromString(value: String): InhalerMeasurementType = map[value]!!
    }
}
