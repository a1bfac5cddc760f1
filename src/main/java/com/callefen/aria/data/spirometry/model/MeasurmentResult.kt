/*
 * Pairs a spirometry session with its computed results; calculatedSession can be reassigned.
 */
package com.callefen.aria.data.spirometry.model

data class MeasurmentResult(
    val session: SpirometrySession = SpirometrySession(),
    var calculatedSession: CalculatedSession = CalculatedSession()
)
