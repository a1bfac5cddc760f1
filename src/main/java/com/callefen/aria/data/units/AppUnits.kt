/*
 * Gives the default units value, based on the device locale's country.
 */
package com.callefen.aria.data.units

import java.util.Locale

class AppUnits {
    companion object {
        val DEFAULT: String
            get() {
                // Computed again on each read. These four country codes map to imperial and every
                // other country maps to metric.
                return when (Locale.getDefault().country) {
                    "GB", "US", "LR", "MM" -> UnitsType.IMPERIAL.value
                    else -> UnitsType.METRIC.value
                }
            }
    }
}
