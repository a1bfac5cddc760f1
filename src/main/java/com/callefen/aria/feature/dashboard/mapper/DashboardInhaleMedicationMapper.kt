/*
 * Maps one medication entity into chart data, replacing missing text fields with empty strings and
 * turning its periods into day sessions through DashboardInhaleSessionMapper.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.DashBoardInhaleMedicationEntity
import com.callefen.aria.feature.dashboard.model.InhalerMedicationData
import javax.inject.Inject

class DashboardInhaleMedicationMapper @Inject constructor(
    private val dashboardInhaleSessionMapper: DashboardInhaleSessionMapper,
) : Mapper<InhalerMedicationData, DashBoardInhaleMedicationEntity>() {

    override fun map(from: DashBoardInhaleMedicationEntity): InhalerMedicationData {
        // A null medication, lastSessionTime or lastSyncTime becomes an empty string, so the model
        // always holds non-null text and cannot tell a missing value from an empty one.
        return InhalerMedicationData(
            drugTitle = from.medication ?: "",
            lastSessionTime = from.lastSessionTime ?: "",
            lastSyncTime = from.lastSyncTime ?: "",
            sessions = dashboardInhaleSessionMapper.map(from.periods.toMutableList()),
        )
    }

    override fun reverse(to: InhalerMedicationData): DashBoardInhaleMedicationEntity {
        TODO("Not yet implemented")
    }
}
