/*
 * Writes each weight chart outcome into the dashboard UI state, refreshing profile and units and
 * clearing loading, then rebuilds the dashboard list from that state.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class WeightChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardWeightChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardWeightChartData>>) {
        // Nothing else in the state changes here besides the four named fields.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            weight = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
