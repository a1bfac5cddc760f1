/*
 * Declares the reward detail screen as a navigation destination that slides in from the right.
 */
package com.callefen.reward

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object RewardDetailRoute : NavRoute {
    override val route = "rewardsDetail"
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?
    ) {
        // hiltViewModel ties the view model to this back stack entry, so recomposition reuses the
        // same instance.
        val viewModel: RewardDetailViewModel = hiltViewModel()
        RewardDetailUi(viewModel = viewModel)
    }
}
