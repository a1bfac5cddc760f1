/*
 * Converts between SpO2Entity and SpO2Measurement, turning a null date into "", a null spo into 0,
 * and null or blank comments into null.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.SpO2Entity
import com.callefen.action.manual.model.SpO2Measurement

object SpoMapper {
    fun map(from: SpO2Entity) = SpO2Measurement(
        date = from.date ?: "",
        spo = from.spo ?: 0,
        comments = from.comments.takeIf { it.isNullOrBlank().not() },
    )

    /**
     * The comment filter also runs here, so blank comments never reach the entity.
     */
    fun reverse(to: SpO2Measurement) = SpO2Entity(
        date = to.date,
        spo = to.spo,
        comments = to.comments.takeIf { it.isNullOrBlank().not() },
    )
}
