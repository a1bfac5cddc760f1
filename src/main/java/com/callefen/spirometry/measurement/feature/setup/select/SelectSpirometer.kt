/*
 * Shows the screen where the user picks a spirometer from a scanned device list. SelectSpirometer
 * starts loading the list once through the view model, collects its state and hands the devices to
 * SelectSpirometerContent. SelectSpirometerContent shows an error dialog when the list is null,
 * then hands the list to SpirometerSelection. SpirometerSelection renders one SpirometerItem per
 * device, separated by dividers, with a spinner underneath. Select, restart and exit clicks pass
 * through one shared Debouncer and analytics tracking before reaching the view model or the exit
 * callback.
 */
package com.callefen.spirometry.measurement.feature.setup.select

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.sdk.airnext.device.real.DeviceLogicAts2019
import com.callefen.sdk.airnext.device.test.FakeBleDevice
import com.callefen.spirometry.measurement.airnext.device.ScannedBleDevice
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConnectingAnimation
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.perform.TestStoppedErrorDialog
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.ColorPalette
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.Debouncer
import timber.log.Timber

/**
 * Entry composable for the screen. onSelect and onExit default to the view model's close and exit,
 * so callers only override them when the screen is embedded in other navigation.
 */
@Composable
fun SelectSpirometer(
    viewModel: SelectSpirometerViewModel,
    showBackArrow: Boolean = false,
    onSelect: () -> Unit = viewModel::close,
    onExit: () -> Unit = viewModel::exit,
) {
    // Remembered so the same instance survives recomposition and is shared by all three click
    // handlers below.
    val debouncer: Debouncer = remember { Debouncer() }
    // A constant key makes this effect run only when the composable enters composition, not on
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect("launched") {
        Timber.d("Launched: load device list")
        viewModel.showDevices()
    }
    SpirometryScaffoldTop(R.string.select_spirometer, showBackArrow, action = onExit) {
        // devices?.devices gives null when the state itself is null, and the content treats that
        // as the error case.
        val devices by viewModel.state.collectAsState()
        SelectSpirometerContent(
            devices = devices?.devices,
            onSelect = {
                debouncer.processEvent {
                    // The device name is recorded as an analytics property before the selection
                    // and the onSelect callback are handed to the view model.
                    clickWithTracking("selectSpirometer", mapOf("device" to it.device.name))
                    viewModel.onSelect(it, onSelect)
                }
            },
            restart = debouncer.debounce(clickWithTracking("showDevices", onClick = viewModel::showDevices)),
            exit = debouncer.debounce(clickWithTracking("exit", onClick = onExit)),
        )
    }
}

/**
 * Stateless layout, so previews can drive it directly with a plain list.
 */
@Composable
internal fun SelectSpirometerContent(
    devices: List<ScannedBleDevice.DeviceWithSignal>?,
    onSelect: (ScannedBleDevice.DeviceWithSignal) -> Unit = {},
    restart: () -> Unit = {},
    exit: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.padding(top = 48.dp))
        ConnectingAnimation()
        Spacer(Modifier.padding(top = 48.dp))
        Text(
            text = stringResource(R.string.choose_your_spirometer),
            style = AppTheme.typography.textBold16,
        )
        Spacer(Modifier.padding(bottom = 4.dp))
        // A null list is treated as an error, while an empty list is not. In both cases the list
        // below still renders, with an empty list as the fallback, so the spinner stays visible.
        if (devices == null) {
            TestStoppedErrorDialog(Modifier.padding(start = 24.dp, end = 24.dp), null, onRestart = restart, onQuit = exit)
        }
        SpirometerSelection(
            devices = devices ?: listOf(),
            onSelect = onSelect,
        )
    }
}

@Composable
internal fun SpirometerSelection(
    devices: List<ScannedBleDevice.DeviceWithSignal>,
    onSelect: (ScannedBleDevice.DeviceWithSignal) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With three devices, indices 0 and 1 get a divider, and index 2 (size minus 1) does not.
        devices.onEachIndexed { index, device ->
            SpirometerItem(
                signal = device,
                onSelect = onSelect,
            )
            // Divider between items, not after the last one
            if (index < devices.size - 1) {
                Divider(color = ColorPalette.gray_d2_0d7, thickness = 1.dp)
            }
        }
        Spacer(Modifier.padding(top = 20.dp))
        // Always shown below the rows, even when there are none.
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterHorizontally),
            color = AppTheme.colors.primary,
            strokeWidth = 1.dp,
        )
    }
}

@Composable
internal fun SpirometerItem(
    signal: ScannedBleDevice.DeviceWithSignal,
    onSelect: (ScannedBleDevice.DeviceWithSignal) -> Unit = {},
) {
    // The whole row is the tap target and passes its own DeviceWithSignal back to onSelect.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .padding(top = 20.dp, bottom = 20.dp)
            .clickable { onSelect(signal) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_spirometer),
            contentDescription = "Spirometer",
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        // The label is the air_next string plus the device address. The signal value is not shown.
        Text(
            text = stringResource(R.string.air_next) + " " + signal.device.address,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .align(Alignment.CenterVertically),
            style = AppTheme.typography.textNormal16h24,
            textAlign = TextAlign.Center,
        )
        // The weighted spacer takes up the leftover width, which pushes the chevron to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp),
        )
    }
}

/**
 * An empty, non-null list, so no dialog and no rows appear, only the spinner.
 */
@Composable
private fun PreviewContent() {
    DefaultNuvoTheme { SelectSpirometerContent(devices = emptyList()) }
}

/**
 * Two fake devices, so exactly one divider appears between the rows.
 */
@Composable
private fun PreviewItems() {
    val devices = listOf(
        ScannedBleDevice.DeviceWithSignal(
            device = DeviceLogicAts2019(device = FakeBleDevice(address = "00:00")),
            signal = -40
        ),
        ScannedBleDevice.DeviceWithSignal(
            device = DeviceLogicAts2019(device = FakeBleDevice(address = "11:11")),
            signal = -70
        ),
    )
    DefaultNuvoTheme { SpirometerSelection(devices = devices) }
}

/**
 * A single row built from a fake device with a short address.
 */
@Composable
private fun PreviewSpirometerItem() {
    val signal = ScannedBleDevice.DeviceWithSignal(
        device = DeviceLogicAts2019(device = FakeBleDevice(address = "11:AB:33")),
        signal = -40
    )
    DefaultNuvoTheme { SpirometerItem(signal = signal) }
}
