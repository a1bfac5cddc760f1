/*
 * Maps the stored strings best, no_line and predicted to enum constants; fromString returns null
 * for any other string.
 */
package com.callefen.aria.data.spirometry.fvctarget

enum class FvcTargetTypeActual(val value: String) {
    BEST("best"), NO_LINE("no_line"), PREDICTED("predicted");

    companion object {
        private val map = FvcTargetTypeActual.values().associateBy(
            FvcTargetTypeActual::value
        )

        fun fromString(type: String) = map[type]
    }
}
