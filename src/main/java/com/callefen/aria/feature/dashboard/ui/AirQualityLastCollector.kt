/*
 * Stores each incoming last air-quality outcome in the dashboard UI state, with fresh profile and
 * units values, and then rebuilds the dashboard list.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class AirQualityLastCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<AirQualityLastData>>> {
    override suspend fun emit(value: Optional<Outcome<AirQualityLastData>>) {
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            lastAirQuality = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        // Reads stateUI after the assignment, so the list is built from the state that already
        // holds lastAirQuality.
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
