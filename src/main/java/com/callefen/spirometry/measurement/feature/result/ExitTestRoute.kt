/*
 * Registers the exit-test screen as a navigation destination that slides up and shows ExitTest
 * with a Hilt-provided ExitTestViewModel.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.callefen.spirometry.measurement.navigation.NavRoute

@Suppress("unused")
object ExitTestRoute : NavRoute {

    override val animation = NavRoute.Animation.SLIDE_UP

    /**
     * The route is the animation's enum name followed by exitTest, giving SLIDE_UPexitTest.
     */
    override val route = "${animation.name}exitTest"

    @Composable
    override fun Content(navController: NavController) {
        val viewModel: ExitTestViewModel = hiltViewModel()
        ExitTest(viewModel)
    }
}
