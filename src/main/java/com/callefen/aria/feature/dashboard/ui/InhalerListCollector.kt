/*
 * Toggles sync button visibility from the inhaler list: the button is shown when any inhaler is
 * present and hidden for an empty list.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aos.sync.domain.model.InhalerInfo
import kotlinx.coroutines.flow.FlowCollector

internal class InhalerListCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<List<InhalerInfo>> {
    override suspend fun emit(value: List<InhalerInfo>) {
        // Loading and the card list are left untouched.
        viewModel._stateUI.value = viewModel._stateUI.value.copy(
            syncButtonVisible = value.isNotEmpty()
        )
    }
}
