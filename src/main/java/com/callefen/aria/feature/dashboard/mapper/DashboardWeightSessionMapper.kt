/*
 * Converts one weight session entity into a chart session and keeps both the kilogram and pound
 * values as given, without computing one from the other.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardWeightSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardWeightSession
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardWeightSessionMapper @Inject constructor(): Mapper<DashboardWeightSession, DashBoardWeightSessionEntity>() {

    override fun map(from: DashBoardWeightSessionEntity): DashboardWeightSession {
        // The date is taken from the UTC timestamp, while dateXValue comes from createdAtTz
        // through the time-zoned day parser. The mood mapper splits its two timestamps the same
        // way.
        return DashboardWeightSession(
            date = from.createdAtUTC.fromIsoShortToDate(),
            weightInKg = from.weightInKg,
            weightInLb = from.weightInLb,
            dateXValue = from.createdAtTz.fromIsoDashboardToDayWithTz()
        )
    }

    override fun reverse(to: DashboardWeightSession): DashBoardWeightSessionEntity {
        TODO("Not yet implemented")
    }

}
