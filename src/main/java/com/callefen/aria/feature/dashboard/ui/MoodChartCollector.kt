/*
 * Applies each mood chart outcome to the view model's UI state, then rebuilds the dashboard list
 * so the mood cards reflect the newest data.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class MoodChartCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardMoodChartData>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardMoodChartData>>) {
        // The read-copy-write on _stateUI replaces only mood, profile, unitsTypes and loading.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            mood = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
