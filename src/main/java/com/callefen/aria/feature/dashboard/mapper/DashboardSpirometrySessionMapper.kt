/*
 * Converts one spirometry session entity into a chart-ready session and gives every missing field
 * a fixed default, so no field of the result is left null. The letter grade becomes a number
 * through a fixed lookup table.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashboardSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardSpirometrySession
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import java.util.Date
import javax.inject.Inject

class DashboardSpirometrySessionMapper @Inject constructor(): Mapper<DashboardSpirometrySession, DashboardSessionEntity>() {
    // Session grade letters mapped to numeric chart values
    private val gradingMap = mapOf(
        "A" to 7f , "B" to 6f,
        "C" to 5f , "D" to 4f,
        "E" to 3f , "U" to 2f,
        "F" to 1f
    )
    /**
     * Missing values fall back to defaults: the current time for a missing UTC timestamp, 0f for
     * the three readings and the day value, and an empty string for the colours. For example, a
     * session with grade "C" and no fev1Actual yields sessionGrading 5f and fev1 0f.
     */
    override fun map(from: DashboardSessionEntity): DashboardSpirometrySession {
        return DashboardSpirometrySession(
            date = from.createdAtUTC?.fromIsoShortToDate() ?: Date(),
            fvc = from.fvcActual ?: 0f,
            fev1 = from.fev1Actual ?: 0f,
            pef = from.pefActual ?: 0f,
            sessionGrading = gradingMap[from.sessionGrading] ?: 0f,
            fev1Color = from.fev1Color ?: "",
            fvcColor = from.fvcColor ?: "",
            dateXValue = from.createdAtTz?.fromIsoDashboardToDayWithTz() ?: 0f
        )
    }

    override fun reverse(to: DashboardSpirometrySession): DashboardSessionEntity {
        TODO("Not yet implemented")
    }

}
