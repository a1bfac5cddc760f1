/*
 * Collects the list's interaction stream with a ScrollTrackingCollector, so each drag end is
 * reported to analytics. Call it from a coroutine that lives as long as the list.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun trackScrollInteractions(
    listState: LazyListState,
    state: State<DashboardTabViewModel.UiModel>
) {
    listState.interactionSource.interactions.collect(
        ScrollTrackingCollector(listState = listState, state = state)
    )
}
