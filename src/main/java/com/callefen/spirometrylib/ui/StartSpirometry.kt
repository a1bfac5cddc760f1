/*
 * Shows the spirometry flow driven by a view model: setup runs when the screen enters composition,
 * spirometryInput is observed, and a stateless content function draws each ready state. The
 * offline view's retry calls the same setup again, and leaving composition tells the view model
 * spirometry is done.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview

import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.NetworkFailure
import com.callefen.translation.R

@Composable
fun StartSpirometry(viewModel: SpirometryViewModel) {
    // The constant key makes setup run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect("load input") {
        viewModel.setupInput()
    }

    val spiro = viewModel.spirometryInput.collectAsState()

    StartSpirometryContent(
        state = spiro.value,
        setupInput = viewModel::setupInput
    )

    // The effect body only registers cleanup, so markSpirometryDone fires when the screen leaves
    // composition.
    DisposableEffect("exit") {
        onDispose { viewModel.markSpirometryDone() }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun StartSpirometryContent(
    state: ReadyState,
    setupInput: () -> Unit = {}
) {
    Box(
        modifier = Modifier
    ) {
        // Any state not matched below renders an empty box.
        when (state) {
            is ReadyState.Launch -> {
                // The launcher is invoked as this box's content, so it runs whenever that content
                // is composed.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics {
                            // Exposes test tags as resource ids so UI automation can find nodes
                            // inside the launcher.
                            testTagsAsResourceId = true
                        }
                ) { state.launcher.invoke() }
            }

            is ReadyState.Saving -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                ) { LoadingContent(AppTheme.colors.primary.s700) }
            }

            is ReadyState.NoConnection -> NetworkFailure(
                false,
                R.string.no_internet_connection_roadblbock_popup_header,
                R.string.please_check_internet,
                onTryAgainClick = setupInput
            )

            else -> {}
        }
    }
}

@Preview
@Composable
private fun PreviewStartSpiro() {
    // Uses the default no-op retry, so pressing try again does nothing in the preview.
    StartSpirometryContent(state = ReadyState.NoConnection)
}
