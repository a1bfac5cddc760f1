/*
 * Registers the test result selector as a navigation destination under the route
 * "testResultTester", sliding in from the right.
 */
package com.callefen.spirometry.measurement.feature.result.test

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.navigation.NavRoute

object TestResultSelectorRoute: NavRoute {
    override val route get() = "testResultTester"
    override val animation get() = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(navController: NavController) {
        // Hilt supplies the view model, scoped to this navigation back-stack entry.
        TestResultSelector(viewModel=hiltViewModel<TestResultSelectorViewModel>())
    }
}
