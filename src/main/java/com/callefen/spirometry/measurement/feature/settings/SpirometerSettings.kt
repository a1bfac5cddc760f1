/*
 * Shows the spirometer settings screen: connection status and battery, a connecting animation, the
 * device address and firmware version, and an optional remove button with a confirmation dialog.
 * SpirometrySettings collects the view model's state and passes it, together with view-model
 * method references, into SpirometrySettingsContent, which holds no state of its own and draws
 * whatever UiState it receives. Tapping remove calls showRemove, and the dialog is shown only
 * while state.showRemove is true. Confirming passes the exit callback into the view model's
 * remove.
 */
package com.callefen.spirometry.measurement.feature.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog
import com.callefen.spirometry.measurement.feature.common.ConnectingAnimation
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.setup.select.ConnectionStatusBar
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.SecondaryButton

@Composable
fun SpirometrySettings(
    viewModel: SpirometerSettingsViewModel,
    showRemoveButton: Boolean,
    onExit: () -> Unit
) {
    // collectAsState triggers a recomposition for each new UiState, and the by delegate always
    // reads the latest value.
    val state by viewModel.state.collectAsState()
    // The arguments are positional, so they must keep the parameter order onShowRemove,
    // onDismissRemove, onBack, onRemove, showRemoveButton; several of these share the type () ->
    // Unit, so reordering the parameters would still compile and wire the wrong handlers.
    SpirometrySettingsContent(
        state,
        viewModel::showRemove,
        viewModel::removeDismissed,
        onExit,
        viewModel::remove,
        showRemoveButton
    )
}

/**
 * The empty-lambda defaults let the content be drawn from a UiState and showRemoveButton alone,
 * without a view model.
 */
@Composable
fun SpirometrySettingsContent(
    state: SpirometerSettingsViewModel.UiState,
    onShowRemove: () -> Unit = {},
    onDismissRemove: () -> Unit = {},
    onBack: () -> Unit = {},
    onRemove: (() -> Unit) -> Unit = {},
    showRemoveButton: Boolean
) {
    SpirometryScaffoldTop(
        title = R.string.spirometry_settings,
        action = onBack
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(modifier = Modifier.padding(top = 16.dp))
            ConnectionStatusBar(
                connected = state.connected,
                batteryLevel = state.batteryLevel
            )
            Spacer(modifier = Modifier.padding(top = 8.dp))
            // The animation runs only while the device is not connected and stops as soon as
            // state.connected becomes true.
            ConnectingAnimation(
                animate = !state.connected,
            )
            DeviceDetails(address = state.address, firmwareVersion = state.firmwareVersion)
            Divider(modifier = Modifier.padding(top = 12.dp))
            // The weighted spacer takes all leftover height in the Column, which pushes the remove
            // button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            if (showRemoveButton) {
                RemoveButton(
                    onClick = clickWithTracking("remove", onClick = onShowRemove),
                )
            }
        }
        // The dialog sits outside the Column but inside the scaffold content, so it does not take
        // part in the column layout.
        if (state.showRemove) {
            ConfirmDialog(
                title = stringResource(id = R.string.spirometry_settings_remove_device_title),
                message = stringResource(id = R.string.spirometry_settings_remove_device_message),
                confirmText = stringResource(id = R.string.remove),
                onDismiss = clickWithTracking("removeDismissed", onClick = onDismissRemove),
                onConfirm = {
                    clickWithTracking("removeConfirmed")
                    onRemove(onBack)
                },
                analyticsName = "removeDialog"
            )
        }
    }
}

/**
 * The ColumnScope receiver is needed because DeviceDetailRow uses Modifier.align, which exists
 * only inside a Column.
 */
@Composable
private fun ColumnScope.DeviceDetails(
    address: String,
    firmwareVersion: String
) {
    // The address is inserted into the formatted string resource as its format argument; the
    // firmware version is inserted the same way below.
    DeviceDetailRow(text = stringResource(id = R.string.spirometry_settings_address, address))
    Spacer(modifier = Modifier.padding(top = 8.dp))
    DeviceDetailRow(
        text = stringResource(
            id = R.string.spirometry_settings_version,
            firmwareVersion
        )
    )
}

@Composable
private fun ColumnScope.DeviceDetailRow(text: String) {
    // align(CenterHorizontally) centers the row within the parent Column, so each detail line is
    // centered on screen.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.align(Alignment.CenterHorizontally)
    ) {
        Text(
            text = text,
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typography.textNormal12h24
        )
    }
}

@Composable
private fun ColumnScope.RemoveButton(
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.align(Alignment.CenterHorizontally)
    ) {
        // The padding is applied before fillMaxWidth, so the button fills the width left after 36
        // dp on each side. The red accent border and text set it apart as a destructive action.
        SecondaryButton(
            onClick = onClick,
            modifier = Modifier
                .padding(start = 36.dp, end = 36.dp, bottom = 40.dp)
                .fillMaxWidth(),
            border = BorderStroke(1.dp, AppTheme.colors.redAccent),
            textColor = AppTheme.colors.redAccent
        ) {
            Text(text = stringResource(id = R.string.remove))
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun PreviewSpirometrySettings() {
    DefaultNuvoTheme {
    }
}
