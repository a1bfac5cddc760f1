/*
 * Shows the wrapped content only once every permission from the view model is granted and
 * Bluetooth is not reported Off. Otherwise it shows a dialog that either starts the permission
 * request, opens app settings or asks the system to enable Bluetooth. The Bluetooth state comes
 * from a flow in the view model. The permission state comes from a remembered multi-permission
 * holder, and the text of the permission dialog comes from the view model.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.setup.permissions.utils.rememberMultiplePermissionsState
import com.callefen.spirometry.measurement.utils.common.CustomActivityResultContracts
import timber.log.Timber

@Composable
fun PermissionsAware(viewModel: PermissionsViewModel = hiltViewModel(), content: @Composable () -> Unit) {
    val bluetoothState = viewModel.bluetoothOperatingState.collectAsState(initial = null)
    // Set only when the user declines the enable-Bluetooth prompt. It is kept with remember, so it
    // survives recomposition but resets if the composable leaves the composition.
    val alreadyAskedForBluetooth = remember { mutableStateOf(false) }
    val permissions = rememberMultiplePermissionsState(viewModel.getRequiredPermissions())
    val openAppSettingsLauncher =
        rememberLauncherForActivityResult(contract = CustomActivityResultContracts.OpenAppSettings(), onResult = {})
    val turnOnBluetoothLauncher = rememberLauncherForActivityResult(CustomActivityResultContracts.EnableBluetooth(),
        onResult = { isBluetoothEnabled ->
            Timber.d("bluetooth changed to $isBluetoothEnabled")
            if (!isBluetoothEnabled) {
                alreadyAskedForBluetooth.value = true
            }
        })
    Timber.d("bluetooth state: ${bluetoothState.value}")
    // Logs every permission and its status on each recomposition.
    permissions.permissions.forEach {
        Timber.d("${it.permission} status: ${it.status}")
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when {
            // Null means the flow has not emitted yet, so nothing is drawn rather than briefly
            // showing a dialog.
            bluetoothState.value == null -> { }
            bluetoothState.value == PermissionsViewModel.BluetoothOperatingState.TurningOn -> { }
            // This check must come before the plain granted branch; otherwise content would appear
            // while Bluetooth is Off.
            permissions.allPermissionsGranted && bluetoothState.value == PermissionsViewModel.BluetoothOperatingState.Off -> {
                BluetoothDialog(alreadyAskedForBluetooth.value) {
                    clickWithTracking("turnOnBluetooth")
                    turnOnBluetoothLauncher.launch(Unit)
                }
            }
            // Reached when permissions are granted and Bluetooth is neither null, TurningOn nor
            // Off.
            permissions.allPermissionsGranted  -> content()
            else -> {
                // Here at least one permission is missing. The rationale flag and the permission
                // names let the view model pick the dialog and its button action.
                val needExplanation = permissions.shouldShowRationale
                val permissionsList = permissions.permissions.map { it.permission }
                val showPermissionsDialog = viewModel
                    .permissionDialog(shouldShowRationale = needExplanation, permissions = permissionsList)
                PermissionsDialog(showPermissionsDialog) {
                    // An OpenSettings action sends the user to the app settings screen; any other
                    // action runs the in-app permission request again.
                    if (showPermissionsDialog.action is PermissionsViewModel.ClickAction.OpenSettings) {
                        clickWithTracking("openSettings")
                        openAppSettingsLauncher.launch("")
                    } else {
                        clickWithTracking("requestPermissions")
                        permissions.launchMultiplePermissionRequest()
                    }
                }
            }
        }
    }
}

@Composable
private fun BluetoothDialog(alreadyAskedForBluetooth: Boolean, action: () -> Unit) {
    // After a decline, the denied wording and icon replace the first-time turn-on wording; both
    // variants run the same action.
    if (alreadyAskedForBluetooth) {
        PermissionsAndServicesDialog(
            R.string.bluetooth_access_needed,
            R.string.bluetooth_permission_denied_description,
            R.drawable.ic_bluetooth_denied,
            R.string.continue1,
            onClick = action
        )
    } else {
        PermissionsAndServicesDialog(
            R.string.turn_on_bluetooth_title,
            R.string.bluetooth_permission_with_description,
            R.drawable.ic_enable_bt,
            R.string.continue1,
            onClick = action
        )
    }
}

@Composable
private fun PermissionsDialog(
    dialog: PermissionsViewModel.ShowPermissionAndServicesDialog,
    action: () -> Unit
) {
    // Passes the view model's dialog resources straight through, in positional order.
    PermissionsAndServicesDialog(
        dialog.titleRes,
        dialog.descriptionRes,
        dialog.iconRes,
        dialog.buttonText,
        action
    )
}
