/*
 * Holds the chosen test type, which defaults to SKIP, and whether saving is allowed.
 */
package com.callefen.spirometrylib.ui

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

internal data class UiModel(
    val spirometryTestType: SpirometryTestType = SpirometryTestType.SKIP,
    val saveEnabled: Boolean = false,
)
