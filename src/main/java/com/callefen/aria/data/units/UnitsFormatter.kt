/*
 * Turns a stored units setting into the localized label shown for it.
 */
package com.callefen.aria.data.units

import android.content.res.Resources
import com.callefen.aria.R
import javax.inject.Inject

class UnitsFormatter @Inject constructor(private val resources: Resources) {
    fun format(type: String): String {
        // Text that matches neither value parses as IMPERIAL, so it gets the R.string.feet_lb
        // label.
        return when (UnitsType.getUnits(type)) {
            UnitsType.METRIC -> resources.getString(R.string.cm_kg)
            UnitsType.IMPERIAL -> resources.getString(R.string.feet_lb)
        }
    }
}
