/*
 * Updates the steps slot of the dashboard UI state with every emitted outcome and then asks the
 * view model to rebuild its dashboard list.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class StepsChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardStepsChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardStepsChartData>>) {
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            steps = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        // Passes stateUI as read after the write above, so the new steps value is included.
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
