/*
 * Records one dated take whose TechniqueLevel may be null, plus dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class InhaleTake(
    val date: Date,
    val techniqueLevel: TechniqueLevel?,
    val dateXValue: Float,
)
