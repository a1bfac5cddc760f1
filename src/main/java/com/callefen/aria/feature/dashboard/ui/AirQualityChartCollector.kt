/*
 * Receives air-quality chart outcomes, merges each one into the view model's UI state, then
 * rebuilds the dashboard list from that updated state.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class AirQualityChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<AirQualityChartData>>> {
    override suspend fun emit(value: Optional<Outcome<AirQualityChartData>>) {
        // copy keeps every other field, and loading becomes false on every emission, whatever the
        // outcome holds.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            airQuality = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
