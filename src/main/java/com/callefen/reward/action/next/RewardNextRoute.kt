/*
 * Declares the "rewardsNext" navigation destination, which picks its transition animations from
 * conditions and shows RewardNextUi backed by a Hilt-provided view model.
 */
package com.callefen.reward.action.next

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavAnimationConditions
import com.callefen.navigation.NavRoute
import com.callefen.home.HomeRoute
import com.callefen.reward.RewardDetailRoute

object RewardNextRoute : NavRoute {
    override val route: String =  "rewardsNext"

    override val animation: NavRoute.Animation = NavRoute.Animation.CONDITIONAL

    override fun conditions(): NavAnimationConditions = NavAnimationConditions {
        entering = slideIn
        // Leaving for the home or reward detail route flies out, and leaving for any other route
        // slides out.
        exitingTo = { route ->
            when(route) {
                HomeRoute.route,
                RewardDetailRoute.route -> flyOut
                else ->  slideOut
            }
        }
    }

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        RewardNextUi(viewModel = hiltViewModel())
    }
}
