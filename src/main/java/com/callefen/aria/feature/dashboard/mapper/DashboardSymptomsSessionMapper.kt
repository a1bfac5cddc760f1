/*
 * Converts one symptoms session entity into the dashboard symptoms session by copying the four
 * symptom values unchanged and parsing the date.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardSymptomsSessionEntity
import com.callefen.aria.feature.dashboard.model.DashboardSymptomsSession
import com.callefen.common.util.fromIsoShortToDate
import javax.inject.Inject

class DashboardSymptomsSessionMapper @Inject constructor():Mapper<DashboardSymptomsSession, DashBoardSymptomsSessionEntity>()  {
    /**
     * The date is parsed from createdAtTz with fromIsoShortToDate, whereas the other session
     * mappers here read createdAtUTC for the date. No day value is computed for symptoms.
     */
    override fun map(from: DashBoardSymptomsSessionEntity): DashboardSymptomsSession {
        return DashboardSymptomsSession(
            date = from.createdAtTz.fromIsoShortToDate(),
            wheezing = from.wheezing,
            chest = from.chest,
            cough = from.cough,
            breath = from.breath
        )
    }

    override fun reverse(to: DashboardSymptomsSession): DashBoardSymptomsSessionEntity {
        TODO("Not yet implemented")
    }
}
