/*
 * Passes the held ConnectingUiState unchanged to UpdatingContent. Unlike the other content classes
 * here, it holds no view model.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable

class ConnectingUpdatingContent(
    private val stateHolder: ConnectingUiState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UpdatingContent(state = stateHolder)
    }
}
