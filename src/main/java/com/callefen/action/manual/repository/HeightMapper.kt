package com.callefen.action.manual.repository

import com.callefen.action.manual.model.HeightEntity
import com.callefen.action.manual.model.HeightMeasurement
import com.callefen.action.manual.model.HeightUnit

object HeightMapper {

    /**
     * The unit is parsed from the raw measuringUnit string. The converted values are copied
     * unchanged.
     */
    fun map(from: HeightEntity): HeightMeasurement = HeightMeasurement(
        date = from.date,
        height = from.height,
        unit = HeightUnit.fromString(from.measuringUnit),
        comments = from.comments?.takeIf { it.isNotBlank() },
        heightInCm = from.heightInCm,
        heightInFeet = from.heightInFeet,
        heightInInch = from.heightInInch
    )

    /**
     * heightInCm and heightInFeet are not passed: the height is sent in its unit (cm, or feet with
     * heightInInch) and the backend keeps it in both units.
     */
    fun reverse(to: HeightMeasurement): HeightEntity = HeightEntity(
        measuringUnit = HeightUnit.toString(to.unit),
        date = to.date,
        // Centimeter heights send the centimetres, otherwise the feet value
        height = if (to.unit == HeightUnit.CENTIMETER) to.heightInCm else to.heightInFeet,
        heightInInch = to.heightInInch,
        comments = to.comments?.takeIf { it.isNotBlank() }
    )
}
