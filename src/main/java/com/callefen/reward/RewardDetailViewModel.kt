/*
 * Loads rewards into one observable UI state and shows a welcome route on first launch. Both
 * initialLoad and refresh go through loadRewards, which differ only in the waiting state they
 * show: Loading or Refreshing. That waiting state appears only if the fetch takes more than 300
 * ms, and it ends in Complete or InitialError. Feed navigation actions are delegated to a
 * FeedNavigator built from the same two navigators.
 */
package com.callefen.reward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.home.FeedDisplayActions
import com.callefen.home.FeedNavigator
import com.callefen.home.HomeViewModel
import com.callefen.home.repository.HomeDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.welcome.RewardFirstTimeRepository
import com.callefen.reward.welcome.RewardWelcomeRoute
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class RewardDetailViewModel @Inject constructor(
    private val homeDataSource: HomeDataSource,
    private val navigationProvider: DeepLinkNavigator,
    private val routeNavigator: RouteNavigator,
    private val rewardFirstTimeRepository: RewardFirstTimeRepository
) : ViewModel(), FeedDisplayActions by FeedNavigator(navigationProvider, routeNavigator) {
    private val _stateUi = MutableStateFlow<HomeViewModel.UiState>(HomeViewModel.UiState.NotStarted)
    val stateUi: StateFlow<HomeViewModel.UiState> = _stateUi

    fun showWelcomeIfFirstTime() {
        // The repository check suspends, so it runs in viewModelScope, and it navigates only when
        // the check returns true.
        viewModelScope.launch {
            if (rewardFirstTimeRepository.isFirstTimeLaunchAndSet()) {
                Timber.d("showing welcome")
                showWelcome()
            }
        }
    }

    fun showWelcome() {
        routeNavigator.navigateTo(RewardWelcomeRoute)
    }

    override fun initialLoad() {
        loadRewards(HomeViewModel.UiState.Loading)
    }

    override fun refresh() {
        loadRewards()
    }

    private fun loadRewards(how: HomeViewModel.UiState = HomeViewModel.UiState.Refreshing) {
        viewModelScope.launch {
            var loadingJob: Job? = null
            try {
                Timber.d("loading rewards")
                // Only show the loading state if loading takes longer than 300 ms
                loadingJob = viewModelScope.launch {
                    // A fetch finishing at 120 ms cancels this timer before it fires, so no
                    // waiting state flickers; at 500 ms the waiting state shows from 300 ms until
                    // the result.
                    delay(300)
                    _stateUi.value = how
                }
                val rewards = homeDataSource.rewards()
                Timber.d("the rewards: ${rewards}")
                // Cancelling first keeps a late timer from overwriting Complete with the waiting
                // state.
                loadingJob.cancel()
                _stateUi.value = HomeViewModel.UiState.Complete(rewards)
            } catch (error: Exception) {
                // Nullable because the failure may come before the timer is assigned.
                loadingJob?.cancel()
                Timber.e(error, "failed to load rewards")
                _stateUi.value = HomeViewModel.UiState.InitialError
            }
        }
    }
}
