/*
 * Registers the spirometry test-type screen as a navigation destination with a fixed route and
 * right-slide animation, rendering TestTypeUi with a Hilt-supplied TestTypeViewModel.
 */
package com.callefen.spirometrylib.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object TestTypeRoute : NavRoute {
    override val route: String
        get() = "spirometryTestType"

    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?
    ) {
        // hiltViewModel ties the instance to the current ViewModelStoreOwner, so recomposition
        // reuses the same TestTypeViewModel instead of creating a new one.
        val viewModel = hiltViewModel<TestTypeViewModel>()
        TestTypeUi(viewModel)
    }
}
