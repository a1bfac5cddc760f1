/*
 * Receives interactions from a list's interaction source and reports the first visible item index
 * and the current item count to analytics each time a drag ends. All other interaction types are
 * ignored.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.callefen.common.ui.datadog.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollTrackingCollector(
    private val listState: LazyListState,
    private val state: State<DashboardTabViewModel.UiModel>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (value is DragInteraction.Stop) {
            // The item count is read from state.value when the drag stops, not when collection
            // began.
            AnalyticsHelper.trackScroll(listState.firstVisibleItemIndex, state.value.itemsList.size)
        }
    }
}
