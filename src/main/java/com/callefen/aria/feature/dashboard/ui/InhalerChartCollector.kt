package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class InhalerChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardInhalerChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardInhalerChartData>>) {
        // Copying keeps the other chart data; profile and units are re-read and loading ends.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            inhale = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        // Runs after the write so the rebuilt list includes the inhaler cards.
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
