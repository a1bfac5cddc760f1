/*
 * Converts a CF symptoms session entity into the model that the chart plots and that
 * XYSymptomsMarkerView later reads back from an entry's data. The five cfq answers are copied
 * unchanged, the date is parsed from the UTC timestamp, and the x-axis position comes from the
 * time-zone aware one.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardCFSymptomsSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsSession
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardCfSymptomsSessionMapper @Inject constructor() : Mapper<DashboardCfSymptomsSession, DashBoardCFSymptomsSessionEntity>() {

    override fun map(from: DashBoardCFSymptomsSessionEntity): DashboardCfSymptomsSession {
        // XYSymptomsMarkerView displays this date through toString, so the type that
        // fromIsoShortToDate returns decides the text shown in the marker.
        return DashboardCfSymptomsSession(
            date = from.createdAtUTC.fromIsoShortToDate(),
            cfqCoughMucus = from.cfqCoughMucus,
            cfqMucusMostly = from.cfqMucusMostly,
            cfqCongestedChest = from.cfqCongestedChest,
            cfqTroubleBreathing = from.cfqTroubleBreathing,
            cfqCoughDuringDay = from.cfqCoughDuringDay,
            dateXValue = from.createdAtTz.fromIsoDashboardToDayWithTz(),
        )
    }

    override fun reverse(to: DashboardCfSymptomsSession): DashBoardCFSymptomsSessionEntity {
        TODO("Not yet implemented")
    }
}
