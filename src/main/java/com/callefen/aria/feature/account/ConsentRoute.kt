/*
 * Registers a navigation destination under the route string "ConsentRoute" that slides in from the
 * right and renders ConsentUI with an AccountViewModel supplied by Hilt.
 */
package com.callefen.aria.feature.account

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute
import unnamed.ConsentUI

object ConsentRoute : NavRoute {
    override val route: String = "ConsentRoute"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController, bundle: Bundle?) {
        // hiltViewModel scopes the view model to the current back-stack entry, so it survives
        // recomposition while this destination stays on the stack.
        val viewModel: AccountViewModel = hiltViewModel()
        ConsentUI(viewModel)
    }
}
