/*
 * Converts one temperature session entity, whose temperatures list carries two readings, into a
 * chart session with separate min and max values and a day value taken from the UTC timestamp.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardTemperatureSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureSession
import com.callefen.common.util.fromIsoDashboardToDay
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardTemperatureSessionMapper @Inject constructor():Mapper<DashboardTemperatureSession, DashBoardTemperatureSessionEntity>(){
    override fun map(from: DashBoardTemperatureSessionEntity): DashboardTemperatureSession {
        return  DashboardTemperatureSession(
            date = from.createdAtUTC.fromIsoShortToDate(),
            maxTemp = from.temperatures[1].toFloat(),
            minTemp = from.temperatures[0].toFloat(),
            dateXValue = from.createdAtUTC.fromIsoDashboardToDay()
        )
    }

    override fun reverse(to: DashboardTemperatureSession): DashBoardTemperatureSessionEntity {
        TODO("Not yet implemented")
    }
}
