/*
 * Holds the start-site switches; each field has a default, so callers pass only the values that
 * differ and use copy() for variants.
 */
package com.callefen.start.appstart

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

data class StartSiteFeatures(
    val showSpirometryAddTestButton: Boolean = true,
    val showDisposeOfTurbineInstruction: Boolean = false,
    val enableInAppChat: Boolean = false,
    val spirometryTestType: SpirometryTestType = SpirometryTestType.SKIP,
    val enableRewards: Boolean = false
)
