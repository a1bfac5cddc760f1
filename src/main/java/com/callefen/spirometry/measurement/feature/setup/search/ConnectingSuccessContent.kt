/*
 * Shows the success content and calls the view model's onSuccess once that content reports it has
 * been displayed.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable

class ConnectingSuccessContent(
    private val viewModel: ConnectingViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SuccessContent(onSuccessDisplayed = ConnectingSuccessRef(viewModel = viewModel))
    }
}
