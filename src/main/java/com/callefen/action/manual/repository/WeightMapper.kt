/*
 * Converts between WeightEntity and WeightMeasurement, turning a null date into "" and null
 * weights into 0f, with the unit kept as a string on the entity.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.WeightEntity
import com.callefen.action.manual.model.WeightMeasurement
import com.callefen.action.manual.model.WeightUnit

object WeightMapper {

    fun map(from: WeightEntity) = WeightMeasurement(
        date = from.date ?: "",
        weightInKg = from.weightInKg ?: 0f,
        weightInLb = from.weightInLb ?: 0f,
        unit = WeightUnit.fromString(from.measuringUnit),
        comments = from.comments,
    )

    /**
     * The entity's weightInKg field holds the kilogram value when the unit is KILOGRAM and the
     * pound value otherwise. Blank comments become null here but not in map.
     */
    fun reverse(to: WeightMeasurement) = WeightEntity(
        date = to.date,
        weightInKg = if (to.unit == WeightUnit.KILOGRAM) to.weightInKg
        else to.weightInLb,
        measuringUnit = WeightUnit.toString(to.unit),
        comments = to.comments.takeIf { it.isNullOrBlank().not() },
    )
}
