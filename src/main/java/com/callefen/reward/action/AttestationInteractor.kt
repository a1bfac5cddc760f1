/*
 * Backs a screen where the user attests to a reward task and views the outcome. The screen calls
 * attest with a reward-repository action. The returned sections are stored in
 * nextRewardRepository, the task completion is reported to userActionDataSource, and progress is
 * published as a UiModel through observeUiState. After success, successComplete leaves the screen
 * and opens the next-reward route, while close only leaves.
 */
package com.callefen.reward.action

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.ExecuteOnceAtATime
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.home.model.Section
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.action.next.RewardNextRoute
import com.callefen.reward.repository.NextRewardRepository
import com.callefen.reward.repository.RewardRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AttestationInteractor @Inject internal constructor(
    private val routeNavigator: RouteNavigator,
    private val rewardRepository: RewardRepository,
    private val nextRewardRepository: NextRewardRepository,
    private val userActionDataSource: UserActionDataSource,
) : ViewModel() {
    data class UiModel(
        val note: String = "",
        val loading: Boolean = false,
        val success: Boolean = false,
        val closed: Boolean = false,
    )

    private val executeOnceAtATime = ExecuteOnceAtATime()
    private val publishUiState = MutableStateFlow(UiModel())

    val observeUiState: StateFlow<UiModel> = publishUiState

    fun close() {
        publishUiState.value = publishUiState.value.copy(closed = true)
        routeNavigator.navigateUp()
    }

    /**
     * The action runs with rewardRepository as its receiver; errorMessage is only used for the
     * error snackbar on failure.
     */
    fun attest(errorMessage: Int, action: suspend RewardRepository.() -> List<Section>) {
        viewModelScope.launch {
            executeOnceAtATime {
                try {
                    publishUiState.value = publishUiState.value.copy(loading = true)
                    // If action throws, nextReward is not assigned and no user action is sent; the
                    // catch only clears loading.
                    nextRewardRepository.nextReward = action(rewardRepository)
                    userActionDataSource.action(UserAction.CompletedRewardTask)
                    publishUiState.value = publishUiState.value.copy(
                        loading = false,
                        success = true,
                    )
                } catch (e: Exception) {
                    publishUiState.value = publishUiState.value.copy(loading = false)
                    // The exception and errorMessage go together to the snackbar; success stays
                    // false and the note is kept.
                    routeNavigator.showErrorSnackbar(e, errorMessage)
                }
            }
        }
    }

    fun successComplete() {
        publishUiState.value = publishUiState.value.copy(closed = true)
        routeNavigator.navigateUp()
        // Popping first means RewardNextRoute replaces this screen instead of stacking above it.
        routeNavigator.navigateTo(RewardNextRoute)
    }

    fun setNote(note: String) {
        viewModelScope.launch {
            // A copy of the current state is emitted, so only note changes.
            publishUiState.emit(
                publishUiState.value.copy(
                    note = note,
                ),
            )
        }
    }
}
