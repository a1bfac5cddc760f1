/*
 * Home tab destination whose content gets a HomeViewModel from Hilt and hands it to the feed.
 */
package com.callefen.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

/**
 * Navigation route for the Home Tab.
 * This hosts the Feed content.
 */
object HomeRoute : NavRoute {
    override val route = "homeTab"

    override val animation = NavRoute.Animation.FADE_IN

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // Scoped to the current back stack entry, so recomposition reuses the same instance.
        val homeViewModel: com.callefen.home.HomeViewModel = hiltViewModel()

        HomeFeedComponent(
            viewModel = homeViewModel,
        )
    }
}
