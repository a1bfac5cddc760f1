/*
 * Registers the debug menu as a navigation destination at the "debugMenu" route, sliding in from
 * the right, and renders DebugMenuUi.
 */
package com.callefen.aria.feature.debug

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object DebugMenuRoute : NavRoute {
    override val route: String = "debugMenu"
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?,
    ) {
        // hiltViewModel() gets a Hilt-injected view model scoped to this back-stack entry.
        val viewModel: DebugMenuUiViewModel = hiltViewModel()
        DebugMenuUi(viewModel)
    }
}
