/*
 * Groups length, weight and temperature unit choices, each metric unless set otherwise.
 */
package com.callefen.aria.domain.model

import com.callefen.aria.data.units.UnitsType

data class UnitsTypes(
    val lengthUnits: UnitsType = UnitsType.METRIC,
    val weightUnits: UnitsType = UnitsType.METRIC,
    val temperatureUnits: UnitsType = UnitsType.METRIC
)
