/*
 * Maps one breathlessness session entity to a chart session whose value is the score, with the
 * date parsed from the UTC timestamp and the x-axis position taken from the time-zone aware
 * timestamp.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardBreathlessnessSessionEntity
import com.callefen.aria.feature.dashboard.model.BreathlessnessSession
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardBreathlessSessionMapper @Inject constructor(
) : Mapper<BreathlessnessSession, DashBoardBreathlessnessSessionEntity>() {

    override fun map(from: DashBoardBreathlessnessSessionEntity): BreathlessnessSession {
        // Date and x value are read from two separate source fields, createdAtUTC and createdAtTz,
        // so changing how one is parsed leaves the other untouched.
        return BreathlessnessSession(
            date = from.createdAtUTC.fromIsoShortToDate(),
            value = from.score,
            dateXValue = from.createdAtTz.fromIsoDashboardToDayWithTz(),
        )
    }

    override fun reverse(to: BreathlessnessSession): DashBoardBreathlessnessSessionEntity {
        TODO("Not yet implemented")
    }
}
