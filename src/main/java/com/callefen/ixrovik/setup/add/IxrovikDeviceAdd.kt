/*
 * Shows the device-add instruction screen from the view model's state, and each time the screen
 * resumes it asks the view model which permissions are still needed, opening a permissions dialog
 * when any are. The button is enabled only once the state is Complete or Failed. On Failed it
 * retries, otherwise it continues to settings.
 */
package com.callefen.ixrovik.setup.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import com.callefen.ixrovik.R
import com.callefen.ixrovik.settings.rememberLifecycleEvent
import com.callefen.ixrovik.setup.add.IxrovikDeviceAddViewModel.UiState
import com.callefen.ixrovik.setup.instruction.IxrovikInstructionUi

@Composable
fun IxrovikDeviceAdd(viewModel: IxrovikDeviceAddViewModel) {
    val state by viewModel.observeUi.collectAsState()
    val event = rememberLifecycleEvent()
    val context = LocalContext.current

    // This is keyed on the lifecycle event, so the permission check runs again each time the
    // screen comes back to the foreground, such as after the user returns from granting a
    // permission.
    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val permissionNeeded = viewModel.requestPermissions(context)
            if (permissionNeeded != PermissionNeeded.NONE) {
                viewModel.navigateToPermissionsDialog(permissionNeeded)
            }
        }
    }

    // Nothing is drawn while the view model has no screen.
    val screen = viewModel.screen ?: return
    val text = screen.instruction(LocalContext.current)
    val complete = state == UiState.Complete
    val failed = state is UiState.Failed
    IxrovikInstructionUi(
        topImage = screen.image,
        title = screen.title,
        instruction = text,
        false,
        {},
        buttonEnabled = complete || failed,
        buttonLoading = state.loading,
        buttonName = if (failed) R.string.try_again else R.string.continue1,
        buttonTracking = if (failed) "tryAgain" else "continue",
        onButton = { if (failed) viewModel.retry() else viewModel.navigateToSettings() },
        onCancel = viewModel::onCancel,
        false,
        an = viewModel.an,
    )
}
