/*
 * Pushes each CF symptoms chart outcome into the dashboard UI state and regenerates the dashboard
 * card list from the result.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class CfSymptomsChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardCfSymptomsChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardCfSymptomsChartData>>) {
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            cfSymptoms = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        // Must follow the state write; calling it first would build cards from the previous
        // cfSymptoms value.
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
