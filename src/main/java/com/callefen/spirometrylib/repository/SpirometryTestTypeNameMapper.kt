/*
 * Maps a nullable test type to its string resource: both full-loop variants share one label, and
 * null or any other type falls back to the default option.
 */
package com.callefen.spirometrylib.repository

import androidx.annotation.StringRes
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometrylib.R

@StringRes
fun SpirometryTestType?.nameResource(): Int = when (this) {
    SpirometryTestType.FULL_LOOP, SpirometryTestType.FULL_LOOP_NO_TIDAL -> R.string.spirometry_full_loop
    SpirometryTestType.EXHALE -> R.string.spirometry_exhale
    else -> R.string.default_option
}
