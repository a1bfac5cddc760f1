/*
 * Exposes the timeline screen's state as a StateFlow and turns user actions into fetches or
 * navigation. From init it collects the interactor's observeTimeline and converts each emission
 * into a UiModel with TimeLineStateConverter. fetchSessions asks the interactor for a page, then
 * waits on that same flow for a final state, showing an error snackbar when it is a
 * DataRequest.Error. action passes non-empty URIs to the deep link navigator.
 */
package com.callefen.aria.feature.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aria.feature.timeline.repository.TimelineInteractor
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class TimeLineTabViewModel @Inject constructor(
    private val timelineInteractor: TimelineInteractor,
    private val routeNavigator: RouteNavigator,
    private val deepNavigation: DeepLinkNavigator,
) : ViewModel() {


    /**
     * Non-null while a fetch coroutine is running, so fetchSessions ignores calls until it is
     * reset to null at the end of that coroutine.
     */
    private var fetchJob: Job? = null

    /**
     * Holds NotStarted until observeTimeline first emits.
     */
    private val _stateUI = MutableStateFlow<UiModel>(UiModel.NotStarted)
    val stateUI: StateFlow<UiModel> = _stateUI

    init {
        updateUI()
    }

    fun action(actionUri: String) {
        Timber.d("execute $actionUri")
        if (actionUri.isEmpty()) {
            return
        }
        deepNavigation.navigate(actionUri)
    }


    private fun updateUI() {
        viewModelScope.launch {
            // One converter is created per collection and reused for every emission.
            val converter = TimeLineStateConverter()
            timelineInteractor.observeTimeline.collect {
                val newValue = converter.convert(it)
                Timber.d("Set value to $newValue")
                _stateUI.value = newValue
            }

        }
    }

    //actions
    fun fetchSessions(page: Int) {
        if (fetchJob != null) {
            return
        }
        fetchJob = viewModelScope.launch {
            Timber.d("fetch page $page")
            // Page 0 is the first load, so only later pages are tracked as loadMore.
            if (page > 0) {
                AnalyticsHelper.trackAction("loadMore", mapOf("page" to page.toString()))
            }
            timelineInteractor.fetchTimeline(page)
            // Suspends until an emission has finalState true, skipping intermediate loading
            // states.
            val timelineState = timelineInteractor.observeTimeline.first {
                it.finalState
            }
            if (timelineState is DataRequest.Error) {
                routeNavigator.showErrorSnackbar(
                    timelineState.error,
                    com.callefen.navigation.R.string.timeline_error
                )
            }
            // Cleared so the next fetchSessions call can start a new fetch.
            fetchJob = null
        }
    }


    /**
     * ReLoading, Complete and Error carry the history, so items already loaded can stay visible.
     */
    sealed class UiModel {
        object NotStarted : UiModel()
        object InitialError : UiModel()
        object Empty : UiModel()
        object Loading : UiModel()
        class ReLoading(val history: HistoryTimelineItems) : UiModel()
        class Complete(val history: HistoryTimelineItems) : UiModel()
        class Error(val throwable: Throwable, val history: HistoryTimelineItems) : UiModel()
    }
}
