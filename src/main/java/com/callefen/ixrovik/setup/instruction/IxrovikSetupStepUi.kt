/*
 * Renders the current setup step through the shared instruction UI. It wires back, next and cancel
 * to the view model and shows progress while the view model reports Loading.
 */
package com.callefen.ixrovik.setup.instruction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun IxrovikSetupStepUi(
        viewModel: IxrovikInstructionViewModel,
) {
    // remember keeps the step read on first composition, so it is not read again while this
    // composable stays composed.
    val current = remember {
      viewModel.current()
    }
    // With no current step, nothing is drawn.
    if(current != null) {
        val state = viewModel.observeUiState.collectAsState(IxrovikInstructionViewModel.UiState.None)
        IxrovikInstructionUi(
            topImage = current.image,
            title = current.title,
            instruction = current.instruction(LocalContext.current),
            canGoBack = current.step.allowBack,
            onGoBack = { viewModel.back() },
            true,
            (state.value == IxrovikInstructionViewModel.UiState.Loading),
            instructionsMode = viewModel.instructionsMode,
            onButton = viewModel::routeToNext,
            onCancel = viewModel::cancel,
            an = viewModel.an
        )
    }
}
