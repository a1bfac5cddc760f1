/*
 * Registers the reward welcome screen under the route "rewardWelcome" with a slide-up animation.
 */
package com.callefen.reward.welcome

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object RewardWelcomeRoute : NavRoute {

	override val route: String = "rewardWelcome"
	override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_UP

	@Composable
	override fun Content(navController: NavController, arguments: Bundle?) {
		// Hilt creates or reuses the view model, and the screen UI reads its state from it.
		val viewModel = hiltViewModel<RewardWelcomeViewModel>()

		RewardWelcomeUi(viewModel)
	}

}
