/*
 * Maps a DataRequest for timeline history to the tab's UiModel state. During reloads and errors,
 * data loaded earlier is kept. Non-empty data is changed in place by addDoctorMessage before it is
 * wrapped in Complete.
 */
package com.callefen.aria.feature.timeline

import com.callefen.aria.feature.timeline.TimeLineTabViewModel.UiModel
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.common.util.prefetch.currentOr

class TimeLineStateConverter {

    fun convert(history: DataRequest<HistoryTimelineItems>): UiModel {
        return when (history) {
            is DataRequest.Loading -> {
                    // If earlier data exists, ReLoading keeps the old list on screen while the new
                    // request runs.
                    val previous = history.previous
                    if (previous != null) {
                        UiModel.ReLoading(previous)
                    } else {
                        UiModel.Loading
                    }
            }
            is DataRequest.Data -> {
                UiModel.Empty.takeIf { history.data.timelineItems.isEmpty() }
                    ?: run {
                        addDoctorMessage(history.data)
                        UiModel.Complete(history.data)
                    }
            }
            is DataRequest.Error -> {
                // An error with no earlier data becomes InitialError. Otherwise it becomes Error,
                // with currentOr given a new HistoryTimelineItems as the fallback.
                UiModel.InitialError.takeIf { history.previous == null }
                    ?: UiModel.Error(history.error, history.currentOr(HistoryTimelineItems()))
            }
            else -> {
                UiModel.NotStarted
            }
        }
    }

    private fun addDoctorMessage(history: HistoryTimelineItems) {
        val timelineSize = history.timelineItems.size
        // Only lists of 1 to 9 items get a doctor message. For example, 3 items with no
        // DOCTOR_MESSAGE become 4, and 10 or more are left unchanged.
        if (1 <= timelineSize && timelineSize < SHOW_DOCTOR_COUNT) {
            // Converting the same data again adds nothing, because this check finds the message
            // added before.
            val containDoctorMessage =
                history.timelineItems.any { it.type == SessionType.DOCTOR_MESSAGE }
            if (!containDoctorMessage) {
                history.timelineItems.add(
                    TimeLineItem(
                        type = SessionType.DOCTOR_MESSAGE
                    )
                )
            }
        }
    }

    companion object {
        private const val SHOW_DOCTOR_COUNT = 10
    }
}
