/*
 * Maps inhaler sync status events onto the dashboard UI state: Start sets aosLoading, Done and
 * Error clear it and post an event, and any other status changes nothing.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import kotlinx.coroutines.flow.FlowCollector

internal class SyncStatusCollector(private val viewModel: DashboardTabViewModel) :
    FlowCollector<InhalersSyncStatus> {
    override suspend fun emit(value: InhalersSyncStatus) {
        // All three handled branches keep syncButtonActive true.
        if (value is InhalersSyncStatus.Start) {
            viewModel._stateUI.value = viewModel._stateUI.value.copy(
                aosLoading = true,
                syncButtonActive = true
            )
        } else if (value is InhalersSyncStatus.Done) {
            // A new Done instance is built for each completion, whereas Error is a single reused
            // object.
            viewModel._stateUI.value = viewModel._stateUI.value.copy(
                event = DashboardTabViewModel.DashboardEvent.Done(),
                aosLoading = false,
                syncButtonActive = true
            )
        } else if (value is InhalersSyncStatus.Error) {
            // errorText takes the throwable's localized message, which may be null.
            viewModel._stateUI.value = viewModel._stateUI.value.copy(
                event = DashboardTabViewModel.DashboardEvent.Error,
                aosLoading = false,
                syncButtonActive = true,
                errorText = value.throwable.localizedMessage
            )
        }
    }
}
