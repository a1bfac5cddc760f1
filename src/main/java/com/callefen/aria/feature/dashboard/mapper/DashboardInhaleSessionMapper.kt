/*
 * Turns one inhaler day entity into a chart session holding its parsed date, number of takes and
 * time-zone aware x position.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardInhaleDayEntity
import com.callefen.aria.feature.dashboard.model.InhalerDaySessions
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardInhaleSessionMapper @Inject constructor() : Mapper<InhalerDaySessions, DashBoardInhaleDayEntity>() {

    override fun map(from: DashBoardInhaleDayEntity): InhalerDaySessions {
        // periodStart must be non-null or the !! throws a NullPointerException, whereas a null
        // sessionsCount quietly becomes 0, so a day without a count is plotted as zero takes.
        return InhalerDaySessions(
            date = from.periodStart!!.fromIsoShortToDate(),
            totalTakesCount = from.sessionsCount ?: 0,
            dateXValue = from.createdAtTz.fromIsoDashboardToDayWithTz(),
        )
    }

    override fun reverse(to: InhalerDaySessions): DashBoardInhaleDayEntity {
        TODO("Not yet implemented")
    }
}
