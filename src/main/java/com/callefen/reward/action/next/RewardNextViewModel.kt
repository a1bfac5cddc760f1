/*
 * Backs the next-reward screen by reading sections from NextRewardRepository and taking the first
 * task of the first section when that section's data is a TaskList. Starting or acting navigates
 * up first, then hands the link to FeedNavigator.
 */
package com.callefen.reward.action.next

import androidx.lifecycle.ViewModel
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.home.FeedNavigator
import com.callefen.home.model.Section
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.repository.NextRewardRepository
import com.callefen.todo.model.TaskList
import com.callefen.todo.model.Todo
import javax.inject.Inject

class RewardNextViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val routeNextRepository: NextRewardRepository,
    navigationProvider: DeepLinkNavigator
): ViewModel() {

    private val navigator = FeedNavigator(navigationProvider, routeNavigator)

    fun getNextReward(): List<Section> = routeNextRepository.nextReward

    fun hasNextTask(): Boolean = nextTask() != null

    /**
     * Returns null when there are no sections, when the first section's data is not a TaskList, or
     * when that list has no tasks.
     */
    private fun nextTask() : Todo? =
         getNextReward()
                .getOrNull(0)
                ?.data?.let {
                    if (it is TaskList) {
                        it
                    } else null
                }?.tasks
                ?.firstOrNull()

    fun start() {
        // With no task, nothing happens and the screen stays open.
        val task = nextTask()?: return
        action(task.actionUri, true)
    }

    fun action(link: String?, externalBrowser: Boolean) {
        routeNavigator.navigateUp()
        navigator.navigateToAction(link, externalBrowser)
    }

    fun close() {
        routeNavigator.navigateUp()
    }
}
