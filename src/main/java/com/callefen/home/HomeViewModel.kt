/*
 * Backs the home screen by turning data-source flows into two observable states: the screen state
 * and the badge counts. The init block starts three collectors on viewModelScope, and they run
 * until the view model is cleared. Two of them copy the unread chat count and the available reward
 * count into BadgeCounts, each capped at 99. The third maps each home DataRequest to a UiState.
 * refreshFeed asks for a reload and separately waits for a final result, so the error snackbar it
 * shows is independent of the UiState mapping. Navigation calls are passed on to RouteNavigator,
 * FeedNavigator or the reward use case.
 */
package com.callefen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.chat.chatui.ChatRoute
import com.callefen.chat.data.ChatDataSource
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.home.model.Section
import com.callefen.home.repository.HomeDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.RewardButtonUseCase
import com.callefen.todo.all.AllTasksRoute
import com.callefen.translation.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Presents home data
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val homeDataSource: HomeDataSource,
    navigationProvider: DeepLinkNavigator,
    private val chatDataSource: ChatDataSource,
    private val rewardButtonUseCase: RewardButtonUseCase,
) : ViewModel() {

    /**
     * Complete and Error carry the sections to draw, while the object states carry no data.
     */
    sealed class UiState {
        class Complete(val sections: List<Section>) : UiState()

        object Refreshing : UiState()

        /**
         * Something didn't load and there is no data for the screen.
         */
        object InitialError : UiState()

        /**
         * Initial value of stateUi, kept until the home flow emits a request that is not none.
         */
        object NotStarted : UiState()

        object Loading : UiState()

        /**
         * Something didn't load, but some data was previously presented.
         */
        data class Error(val sections: List<Section>) : UiState()
    }

    /**
     * Only the home collector in loadFeed writes this, and it always replaces the whole value.
     */
    private val _stateUi = MutableStateFlow<UiState>(UiState.NotStarted)
    val stateUi: StateFlow<UiState> get() = _stateUi

    /**
     * Both fields start at 0 and hold at most 99 once a collector has written them.
     */
    data class BadgeCounts(
        val chat: Int = 0,
        val reward: Int = 0,
    )

    private val _badgeCounts = MutableStateFlow(BadgeCounts())
    val badgeCounts: StateFlow<BadgeCounts> get() = _badgeCounts

    private val feedActions = FeedNavigator(navigationProvider, routeNavigator)

    init {
        loadFeed()
    }

    private fun loadFeed() {
        viewModelScope.launch {
            chatDataSource.observeMessages.collect { chat ->

                Timber.d("home received chat update ${chat.newMessages}")

                // copy keeps the reward field set by the other collector, so only the chat count
                // changes; for example, 150 new messages shows as 99.
                _badgeCounts.value = _badgeCounts.value.copy(
                    chat = chat.newMessages.coerceAtMost(99),
                )
            }
        }

        viewModelScope.launch {
            rewardButtonUseCase.observeCount.collect { rewardAvailable ->

                Timber.d("home received reward available update $rewardAvailable")

                _badgeCounts.value = _badgeCounts.value.copy(
                    reward = rewardAvailable.coerceAtMost(99),
                )
            }
        }

        viewModelScope.launch {
            homeDataSource.observeHome.collect { request ->
                Timber.d("load feed received: $request")

                // Requests marked none are skipped, so the previous state stays on screen.
                if (!request.isNone) {

                    // isLoading is tested before the type checks, so a loading request always maps
                    // to Loading.
                    if (request.isLoading) {
                        _stateUi.value = UiState.Loading
                    } else if (request is DataRequest.Data) {
                        _stateUi.value = UiState.Complete(request.data)
                    } else if (request is DataRequest.Error<List<Section>>) {
                        val prev = request.previous
                        Timber.d("load feed received: $request prev: $prev")
                        Timber.e(request.error, "error")

                        // With no earlier sections the screen has nothing to show, which gives
                        // InitialError; otherwise Error keeps the previous sections visible.
                        _stateUi.value = if (request.previous == null) {
                            UiState.InitialError
                        } else {
                            request.previous?.let {
                                UiState.Error(it)
                            } ?: UiState.InitialError
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the home data and shows an error snackbar if loading fails
     */
    fun refreshFeed() {
        Timber.d("load feed refresh feed")

        // Each call starts its own coroutine, so repeated refreshes each wait for a final state
        // and may each show a snackbar.
        viewModelScope.launch {
            homeDataSource.homeReload()

            // wait for the feed to finish
            val result = homeDataSource.observeHome.first { it.finalState }

            // Only an Error result shows the snackbar; a successful load needs no action here
            // because loadFeed already updates stateUi.
            if (result is DataRequest.Error) {
                routeNavigator.showErrorSnackbar(
                    result.error,
                    R.string.could_not_load_home,
                )
            }
        }
    }

    fun back() {
        this.feedActions.back()
    }

    fun navigateToAll() {
        routeNavigator.navigateTo(AllTasksRoute)
    }

    fun navigateToChat() {
        routeNavigator.navigateTo(ChatRoute)
    }

    fun navigateToReward() {
        rewardButtonUseCase.navigate()
    }

    /**
     * externalWebBrowser defaults to true and is passed unchanged to FeedNavigator together with
     * the URL.
     */
    fun navigateToAction(
        navigationUrl: String,
        externalWebBrowser: Boolean = true,
    ) {
        this.feedActions.navigateToAction(
            navigationUrl,
            externalWebBrowser,
        )
    }

    fun chatEnabled() = chatDataSource.chatEnabled()

    fun rewardEnabled() = rewardButtonUseCase.rewardEnabled()
}
