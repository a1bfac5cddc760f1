/*
 * Converts a single steps session entity into a chart-ready steps session, deriving both the date
 * and the day value from the same UTC timestamp.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardStepsSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardStepsSession
import com.callefen.common.util.fromIsoDashboardToDay
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardStepsSessionMapper @Inject constructor(): Mapper<DashboardStepsSession, DashBoardStepsSessionEntity>() {

    /**
     * Here the timestamp is used without a null check, while a missing step count becomes 0. The
     * day value uses fromIsoDashboardToDay rather than the time-zoned variant.
     */
    override fun map(from: DashBoardStepsSessionEntity): DashboardStepsSession {
        return DashboardStepsSession(
            date = from.createdAtUTC.fromIsoShortToDate(),
            stepsCount = from.stepsCount ?: 0,
            dateXValue = from.createdAtUTC.fromIsoDashboardToDay()
        )
    }

    override fun reverse(to: DashboardStepsSession): DashBoardStepsSessionEntity {
        TODO("Not yet implemented")
    }

}
