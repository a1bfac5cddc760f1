/*
 * Chooses tie handling for Double.round: floor(x + 0.5) or rint.
 */
package com.callefen.shared.unitconversion

enum class RoundingMode {
    HALF_UP,
    HALF_EVEN
}
