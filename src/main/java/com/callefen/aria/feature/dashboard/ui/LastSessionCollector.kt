/*
 * Turns last-session outcomes into dashboard state updates: the value lands in lastSession,
 * loading is cleared and the card list is rebuilt.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.model.DashboardLastSession
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class LastSessionCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<Optional<Outcome<DashboardLastSession>>> {
    override suspend fun emit(value: Optional<Outcome<DashboardLastSession>>) {
        // profile and unitsTypes are taken from the interactor at emission time, so they track its
        // current values.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            lastSession = value.value,
            profile = viewModel.interactor.profile,
            unitsTypes = viewModel.interactor.unitsTypes,
            loading = false
        )
        viewModel.buildDashboardList(viewModel.stateUI.value)
    }
}
