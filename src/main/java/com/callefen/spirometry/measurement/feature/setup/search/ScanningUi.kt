/*
 * Shows the device-search screen while a scan runs and routes back navigation through the view
 * model. ScanningUi ties a remembered confirmation dialog, the system back handler and the view
 * model's exit signal together. Inside PermissionsAware it starts scanning and draws Scan inside
 * the top scaffold. Scan keeps no state beyond a remembered Debouncer and passes only the
 * switch-device tap upward.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmBackDialog
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.setup.permissions.PermissionsAware
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.BulletTextGroup
import com.callefen.spirometry.measurement.utils.ui.Debouncer
import com.callefen.spirometry.measurement.utils.ui.ToggleStateButton

import timber.log.Timber

@Suppress("LongMethod")
@Composable
fun ScanningUi(viewModel: ScanningViewModel) {

    // The remember call has no key, so one dialog lives across recompositions and keeps its show
    // flag. It is built from the first viewModel passed and is not rebuilt if a different one
    // arrives.
    val dialog = remember {
        ConfirmBackDialog(
            viewModel,
            R.string.bluetooth_back_dialog_message,
            R.string.bluetooth_back_dialog_title,
            R.string.bluetooth_back_dialog_cancel
        )
    }

    // With confirmExit true, back presses go through the dialog's handler, otherwise straight to
    // viewModel.up(). The same lambda serves both the system BackHandler and the scaffold's back
    // action.
    val backHandler: () -> Unit = if (viewModel.confirmExit) {
        dialog.backHandler
    } else {
        { viewModel.up() }
    }

    BackHandler(onBack = backHandler)

    // The value is false until the flow emits. While it is true, each composition sets show and
    // calls the dialog's back handler directly. A false value hides the dialog again.
    val showBackDialog = viewModel.exitSignal.collectAsState(initial = false)
    if (showBackDialog.value) {
        Timber.d("got exit signal")
        dialog.show = true
        dialog.backHandler()
    } else {
        dialog.show = false
    }

    PermissionsAware {
        // A constant key makes the effect run when this content enters composition, not on each
        // recomposition, so ensureScanning is not called on every redraw.
        LaunchedEffect("launched") {
            Timber.d("Launched: ensure searching")
            viewModel.ensureScanning()
        }
        SpirometryScaffoldTop(isBack = true, action = backHandler) {
            Scan(
                viewModel::onSwitch
            )
        }
    }
}

@Composable
private fun Scan(onSwitch: () -> Unit) {

    // Remembered so that one Debouncer instance serves the switch button across recompositions.
    val debouncer = remember { Debouncer() }

    // The outer column stacks three groups from the bottom: spinner with headline, then bullet
    // warnings, then the switch button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(40.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CircularProgressIndicator(
                modifier = Modifier.size(113.dp),
                color = AppTheme.colors.primary,
                strokeWidth = 3.dp,
            )
            Spacer(Modifier.height(60.dp))
            Text(
                stringResource(R.string.looking_for_air_next),
                color = AppTheme.colors.textOnBackground,
                style = AppTheme.typography.textNormal20h24

            )

        }
        Spacer(Modifier.height(20.dp))

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The spread operator hands the three warning strings to the vararg parameter.
            BulletTextGroup(
                *arrayOf(
                    stringResource(R.string.bluetooth_connection_warning_app),
                    stringResource(R.string.bluetooth_connection_warning_nearby),
                    stringResource(R.string.bluetooth_connection_warning_batteries)
                )
            )
        }
        Spacer(Modifier.height(40.dp))

        // The tap goes to clickWithTracking first and is then wrapped by the debouncer, so the
        // button calls the debouncer's wrapper.
        ToggleStateButton(
            stringResource(R.string.switch_device),
            onClick = debouncer.debounce(
                clickWithTracking(
                    targetName = "switchSpirometer", onClick = onSwitch
                )
            )
        )
    }


}


/**
 * Draws only Scan, without the view model or permission handling, so the preview needs neither.
 */
@Composable
@Preview
fun PreviewSearch() {

    DefaultNuvoTheme {

        Scan(onSwitch = {})
    }
}
