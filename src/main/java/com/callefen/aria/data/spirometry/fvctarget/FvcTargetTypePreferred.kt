/*
 * Maps the stored strings best, default and predicted to enum constants; fromString returns null
 * for any other string.
 */
package com.callefen.aria.data.spirometry.fvctarget

enum class FvcTargetTypePreferred(val value: String) {
    BEST("best"), DEFAULT("default"), PREDICTED("predicted");

    companion object {
        private val map = FvcTargetTypePreferred.values().associateBy(
            FvcTargetTypePreferred::value
        )

        fun fromString(type: String) = map[type]
    }
}
