/*
 * Merges spirometry chart outcomes into the dashboard UI state and rebuilds the list; every
 * emission, whatever its outcome, also turns loading off.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class SpirometryChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardSpirometryChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardSpirometryChartData>>) {
        // Other chart fields survive through copy, so results written by the other collectors are
        // kept.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            spirometry = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
