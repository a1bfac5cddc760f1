/*
 * Turns a single mood session entity into the dashboard mood model by parsing its two timestamps
 * and shifting the mood value.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardMoodSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardMoodSession
import com.callefen.common.util.fromIsoDashboardToDayWithTz
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardMoodSessionMapper @Inject constructor():Mapper<DashboardMoodSession, DashBoardMoodSessionEntity>(){
    override fun map(from: DashBoardMoodSessionEntity): DashboardMoodSession {
        // The date comes from the UTC timestamp and the third value comes from the time-zoned
        // timestamp via fromIsoDashboardToDayWithTz. The stored mood is raised by one, so a stored
        // 0 becomes 1 and a stored 4 becomes 5.
        return DashboardMoodSession(from.createdAtUTC.fromIsoShortToDate(), from.mood+1, from.createdAtTz.fromIsoDashboardToDayWithTz())
    }

    override fun reverse(to: DashboardMoodSession): DashBoardMoodSessionEntity {
        TODO("Not yet implemented")
    }

}
