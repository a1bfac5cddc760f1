/*
 * Collects breathlessness chart outcomes into the UI state shared through DashboardTabViewModel,
 * writing through its mutable _stateUI and then rebuilding the dashboard cards.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class BreathlessChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardBreathlessChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardBreathlessChartData>>) {
        // Each emission overwrites breathlesness, re-reads profile and unitsTypes from the
        // interactor and ends loading, while the other chart fields keep their values.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            breathlesness = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }

}
