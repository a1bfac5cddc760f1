/*
 * Fills the available space, centers its child and picks it from the interactor's UiModel.
 */
package com.callefen.reward.action.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.callefen.reward.action.AttestationInteractor

@Composable
fun AttestContent(
    state: AttestationInteractor.UiModel,
    onComplete: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        // Closed is checked first, so a model that is both closed and successful shows nothing.
        when {
            state.closed -> Unit
            state.success -> Success(onComplete)
            else -> content()
        }
    }
}
