/*
 * Defines the attestCare destination, which draws AttestCareUi with a Hilt-provided view model and
 * animates its transitions conditionally.
 */
package com.callefen.reward.action.attestcare

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavAnimationConditions
import com.callefen.navigation.NavRoute

object AttestCareRoute : NavRoute {
    override val route = "attestCare"
    override val animation = NavRoute.Animation.CONDITIONAL
    /**
     * Calls the invoke operator of RewardNavConditions, so transitions slide to or from the
     * next-step route and fly for any other route.
     */
    override fun conditions(): NavAnimationConditions = RewardNavConditions()

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?,
    ) {
        AttestCareUi(
            hiltViewModel(),
        )
    }
}
