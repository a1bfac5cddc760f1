/*
 * Loads the full task list from the home data source and publishes its progress as home-screen UI
 * states in a flow that the screen collects. Navigation actions are delegated to a feed navigator,
 * and this class supplies the initial load and refresh. Each load runs in the view model scope,
 * where a delayed sibling job shows a loading state only if the fetch is still running.
 */
package com.callefen.todo.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.home.FeedDisplayActions
import com.callefen.home.FeedNavigator
import com.callefen.home.HomeViewModel
import com.callefen.home.repository.HomeDataSource
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AllTasksViewModel @Inject constructor(
    private val homeDataSource: HomeDataSource,
    private val navigationProvider: DeepLinkNavigator,
    private val routeNavigator: RouteNavigator,
) : ViewModel(), FeedDisplayActions by FeedNavigator(
    navigationProvider,
    routeNavigator,
) {

    /**
     * Starts as NotStarted until the first load or refresh, and only this class writes it.
     */
    private val _stateUi = MutableStateFlow<HomeViewModel.UiState>(HomeViewModel.UiState.NotStarted)
    val stateUi: StateFlow<HomeViewModel.UiState> = _stateUi

    override fun initialLoad() {
        load(HomeViewModel.UiState.Loading)
    }

    override fun refresh() {
        load()
    }

    private fun load(how: HomeViewModel.UiState = HomeViewModel.UiState.Refreshing) {
        Timber.d("request all tasks")
        viewModelScope.launch {
            // Delay the loading state to avoid showing a loading indicator if the load is fast
            val loadingJob = viewModelScope.launch {
                delay(300)
                _stateUi.value = HomeViewModel.UiState.Loading
                _stateUi.value = how
            }
            try {
                val allTasks = homeDataSource.allTasks()
                // Cancelled before publishing so a late timer cannot overwrite Complete; for
                // example, a 120 ms fetch never shows a loading state.
                loadingJob.cancel()

                _stateUi.value = HomeViewModel.UiState.Complete(allTasks)
            } catch (e: Exception) {
                loadingJob.cancel()
                Timber.e(e, "failed to load all tasks")
                _stateUi.value = HomeViewModel.UiState.InitialError
            }
        }
    }

}
