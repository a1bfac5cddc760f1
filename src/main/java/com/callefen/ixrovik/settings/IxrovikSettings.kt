/*
 * Renders the settings screen for one paired sensor in Jetpack Compose, driven by the view model's
 * UI state flow. IxrovikSettings collects that state and tracks lifecycle events through
 * rememberLifecycleEvent. On each resume it either leaves the screen or checks permissions. A
 * ConstraintLayout header shows the device image, battery, pairing, serial and last-sync info.
 * Below it, DevicePager switches between the settings list and a name editor according to the
 * state's eventState. User actions go back to the view model as callbacks, and the only local
 * state is the name being typed and the last lifecycle event.
 */
package com.callefen.ixrovik.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.callefen.ixrovik.R
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.add.PermissionNeeded
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import androidx.compose.foundation.layout.RowScope

@Composable
fun IxrovikSettings(viewModel: IxrovikSettingsViewModel) {
    // collectAsState recomposes the screen on every emission of observeUiState. Because state is a
    // delegated property, reading it inside the effect below gets the current value, not a copy
    // taken when the effect started.
    val state by viewModel.observeUiState.collectAsState()
    // Each new lifecycle event changes this value, which cancels and restarts the LaunchedEffect
    // keyed on it.
    val lifecycleEvent = rememberLifecycleEvent()
    val context = LocalContext.current
    // The system back press is intercepted and handed to viewModel.back, so the view model decides
    // what back means on this screen instead of the default pop.
    BackHandler {
        viewModel.back()
    }

    // The effect reruns once per distinct lifecycle event, but it acts only on ON_RESUME, for
    // example when the user returns from a system permission screen or another app.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // After a removal has been flagged, the next resume leaves the screen and skips the
            // permission check entirely, hence the early return.
            if (state.removeDevice) {
                viewModel.back()
                return@LaunchedEffect
            }
            // Any result other than PermissionNeeded.NONE opens the permissions dialog for that
            // specific result, and NONE does nothing. The Activity context is taken from
            // LocalContext at composition time.
            val permission = viewModel.requestPermissions(context)
            if (permission != PermissionNeeded.NONE) viewModel.navigateToPermissionsDialog(permission)
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopBarWithHelp(
            R.string.sensor_settings,
            viewModel::back,
            viewModel::showHelp
        )
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 25.dp)
        ) {
            // These six references tie the header elements together, for example so that serial
            // can be positioned relative to deviceImage and paired relative to bluetooth.
            val (deviceImage, battery, serial, lastSync, paired, bluetooth) = createRefs()

            // The not-read marker (255) hides the battery icon entirely. 0–1 shows empty, 2 shows
            // low, 3–5 shows green, and any other value shows the disabled icon.
            if (state.batteryLevel != IxrovikInfo.notReadBattery)
                Image(
                    when (state.batteryLevel) {
                        0, 1 -> painterResource(id = R.drawable.battery_red_empty)
                        2 -> painterResource(id = R.drawable.battery_low_25)
                        3, 4, 5 -> painterResource(id = R.drawable.ic_battery_green)
                        else -> painterResource(id = R.drawable.ic_battery_disabled)
                    },
                    contentDescription = "Battery",
                    modifier = Modifier.constrainAs(battery) {
                        // Battery sits in the top-right corner, 16dp from the top and end edges.
                        top.linkTo(parent.top, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    }
                )


            Image(
                painter = painterResource(R.drawable.ic_bluetooth),
                contentDescription = "Paired",
                modifier = Modifier.constrainAs(bluetooth) {
                    top.linkTo(parent.top, 16.dp)
                    // The 40dp end margin places the Bluetooth icon just to the left of the
                    // battery icon, on the same 16dp top line.
                    end.linkTo(parent.end, 40.dp)
                }
            )

            Text(
                text = stringResource(id = R.string.paired),
                modifier = Modifier.constrainAs(paired) {
                    // The Paired label hangs directly under the Bluetooth icon, with its end edge
                    // aligned to the icon's end edge.
                    top.linkTo(bluetooth.bottom)
                    end.linkTo(bluetooth.end)
                    height = Dimension.fillToConstraints
                },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.h5.reg
            )


            // A value of 0 is treated as "no image", so nothing is drawn for it, since
            // painterResource needs a real drawable id.
            if (state.deviceImage != 0) {
                Image(
                    painterResource(state.deviceImage),
                    stringResource(R.string.hailie_sensors),
                    modifier = Modifier.constrainAs(deviceImage) {
                        top.linkTo(parent.top, 16.dp)
                        start.linkTo(parent.start, 10.dp)
                        // The image spans horizontally from 10dp inside the left edge up to 1dp
                        // before the Bluetooth icon.
                        end.linkTo(bluetooth.start, 1.dp)
                        height = Dimension.fillToConstraints
                    }
                )
            }
            // The serial is substituted into the device_serial string's format placeholder. This
            // text is top-aligned with the device image and starts 1dp to its right.
            Text(
                text = stringResource(R.string.device_serial).format(state.deviceSerial),
                modifier = Modifier.constrainAs(serial) {
                    top.linkTo(deviceImage.top)
                    start.linkTo(deviceImage.end, 1.dp)
                },
                color = AppTheme.colors.neutral2.s600,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.h5.reg
            )

            // The last-sync line is shown only when the state carries a non-empty value. It sits
            // 5dp under the serial line, left-aligned with it.
            if (state.deviceLastSync.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.last_sync_time) + " " + state.deviceLastSync,
                    modifier = Modifier.constrainAs(lastSync) {
                        top.linkTo(serial.bottom, 5.dp)
                        start.linkTo(serial.start, 0.dp)
                    },
                    color = AppTheme.colors.neutral2.s600,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = AppTheme.typography.h5.reg
                )
            }
        }

        Divider(
            color = AppTheme.colors.primary.s300, thickness = 1.dp
        )
        Box(Modifier.fillMaxSize()) {
            DevicePager(
                state,
                viewModel::selectName,
                viewModel::navigateToMedicationSelect,
                viewModel::changeDeviceName,
                viewModel::navigateToRemoveDialog
            )
        }
    }


}


/**
 * Chooses between the settings list and the name editor from eventState, and animates the swap.
 * Each callback is passed through to whichever child is shown.
 */
@Composable
private fun DevicePager(
    state: IxrovikSettingsViewModel.UiState,
    selectName: () -> Unit,
    selectMedication: () -> Unit,
    changeDeviceName: (String) -> Unit,
    removeDevice: () -> Unit,
) {
    // AnimatedContent is keyed on the whole UiState, so any change to any field counts as a new
    // target. The spec reads the outer state's eventState. Only EditName with an empty deviceId
    // gets a visible 500ms slide in from the right. Every other case uses tween(0), so the swap is
    // instant even though slide directions are given.
    AnimatedContent(state, transitionSpec = {
        when (state.eventState) {
            is IxrovikSettingsViewModel.EventState.Init ->
                slideInHorizontally(animationSpec = tween(0), initialOffsetX = { fullWidth -> fullWidth }) togetherWith
                        slideOutHorizontally(animationSpec = tween(0), targetOffsetX = { fullWidth -> -fullWidth })
            is IxrovikSettingsViewModel.EventState.EditName ->
                if (state.deviceId.isEmpty()) {
                    slideInHorizontally(
                        animationSpec = tween(500),
                        initialOffsetX = { fullWidth -> fullWidth }
                    ) togetherWith
                            slideOutHorizontally(
                                animationSpec = tween(500),
                                targetOffsetX = { fullWidth -> -fullWidth }
                            )
                } else {
                    slideInHorizontally(animationSpec = tween(0), initialOffsetX = { fullWidth -> fullWidth }) togetherWith
                            slideOutHorizontally(
                                animationSpec = tween(0),
                                targetOffsetX = { fullWidth -> -fullWidth }
                            )
                }
            else ->
                slideInHorizontally(animationSpec = tween(0), initialOffsetX = { fullWidth -> -fullWidth }) togetherWith
                        slideOutHorizontally(animationSpec = tween(0), targetOffsetX = { fullWidth -> fullWidth })

        }
    }, label = "") { targetState ->
        when (targetState.eventState) {
            is IxrovikSettingsViewModel.EventState.Init -> {
                DeviceSettings(state, selectName, selectMedication, removeDevice)
            }
            is IxrovikSettingsViewModel.EventState.EditName,
            IxrovikSettingsViewModel.EventState.AddDevice -> {
                NameSetting(state, changeDeviceName)
            }
            else -> DeviceSettings(state, selectName, selectMedication, removeDevice)
        }
    }
}

@Composable
private fun NameSetting(
    state: IxrovikSettingsViewModel.UiState,
    onChangeDeviceName: (String) -> Unit,
) {
    // remember has no key, so the field is seeded from state.name only once. Later changes to
    // state.name do not reset what the user has typed while this composable stays on screen, but
    // the save check below does compare against the newer name.
    var deviceName by remember { mutableStateOf(TextFieldValue(state.name)) }
    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 5.dp)
            .background(Color.White)
    ) {
        val textFieldColors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.Transparent,
            cursorColor = AppTheme.colors.primary.s500,
            focusedIndicatorColor = AppTheme.colors.primary.s700,
            unfocusedIndicatorColor = AppTheme.colors.primary.s300,
            focusedLabelColor = AppTheme.colors.primary.s400,
            placeholderColor = AppTheme.colors.neutral2.s400
        )
        Text(
            stringResource(id = R.string.sensor_name),
            modifier = Modifier.padding(start = 15.dp, top = 5.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            color = AppTheme.colors.primary.s800,
            style = AppTheme.typography.body2.reg
        )
        TextField(
            value = deviceName,
            onValueChange = { value ->
                deviceName = value
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 5.dp, end = 15.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            singleLine = true,
            textStyle = AppTheme.typography.h4.reg,
            colors = textFieldColors
        )
        Text(
            stringResource(R.string.sensor_add_name_helper),
            modifier = Modifier.padding(start = 15.dp, top = 5.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.body2.reg
        )
        // This inner column fills the remaining height with Bottom arrangement, which pushes the
        // save button to the bottom of the screen.
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
            Box(Modifier.align(Alignment.CenterHorizontally)) {
                // The trimmed text is what gets saved, while the enabled check compares the
                // untrimmed text. For example, with the name "Kit" and the field holding "Kit ",
                // save is enabled even though it would submit "Kit" unchanged.
                PrimaryButton(
                    onClick = {
                        onChangeDeviceName(deviceName.text.trim())
                    },
                    modifier = Modifier
                        .width(200.dp)
                        .padding(bottom = 20.dp),
                    // Saving is allowed for a new device or when the name was changed
                    enabled = state.name != deviceName.text || state.deviceId.isEmpty(),
                    loading = state.loading
                ) {
                    Text(stringResource(R.string.button_save))
                }
            }

        }
    }
}

@Composable
private fun DeviceSettings(
    state: IxrovikSettingsViewModel.UiState,
    selectName: () -> Unit,
    selectMedication: () -> Unit,
    removeDevice: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 5.dp)
            .background(Color.White)
    ) {
        // Both rows are tappable and show a chevron only when state.editable is true. The name row
        // opens the name editor through selectName, and the medication row goes to medication
        // selection.
        DeviceSetting(
            R.drawable.ic_inhaler,
            stringResource(R.string.sensor_name),
            state.name,
            state.editable,
            selectName
        )
        DeviceSetting(
            R.drawable.ic_medication,
            stringResource(R.string.medication),
            state.medication,
            state.editable,
            selectMedication
        )
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
            // The delete button appears only for editable devices. It calls removeDevice, which is
            // wired to the view model's remove-dialog navigation.
            if (state.editable) {
                Box(Modifier.align(Alignment.CenterHorizontally)) {
                    SecondaryButton(
                        onClick = {
                            removeDevice()
                        },
                        contentColor = AppTheme.colors.error.s700,
                        modifier = Modifier
                            .width(200.dp)
                            .padding(top = 10.dp, bottom = 20.dp)
                    ) {
                        Text("Delete Sensor")
                    }
                }
            }
        }
    }
}

/**
 * Draws one setting row with an icon, a label, a right-aligned value and an optional chevron,
 * followed by an inset divider. The default action is a no-op, so a row without a callback does
 * nothing even when it is clickable.
 */
@Composable
fun DeviceSetting(
    settingImage: Int,
    settingName: String,
    settingValue: String,
    editable: Boolean,
    action: () -> Unit = {}
) {
    // With editable false, clickable is disabled, so taps are ignored and no ripple is shown.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = editable, onClick = { action() })
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 15.dp, end = 8.dp, bottom = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(settingImage),
                settingName,
                Modifier.size(24.dp)
            )
            Text(
                text = settingName,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                style = AppTheme.typography.h5.reg,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // The value is the only weighted child in the Row, so it takes all width left after
            // the icon and label, whatever the fraction. Long values are ellipsized on a single
            // line and aligned to the end.
            Text(
                text = settingValue,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(.5f),
                style = AppTheme.typography.h5.reg,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                color = AppTheme.colors.primary.s700,
                maxLines = 1,
                textAlign = TextAlign.End
            )

            // The chevron follows the same editable flag as clickable, so a row looks tappable
            // only when it is tappable.
            if (editable) {
                Image(
                    painterResource(R.drawable.ic_chevron_right),
                    stringResource(R.string.next),
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 4.dp),
                )
            }
        }


        Divider(
            modifier = Modifier.padding(start = 52.dp),
            color = AppTheme.colors.primary.s300, thickness = 1.dp
        )
    }
}

/**
 * Exposes the latest lifecycle event of owner as Compose state, starting at ON_ANY before any
 * event arrives. Each event written by the observer triggers recomposition for readers of the
 * returned value.
 */
@Composable
fun rememberLifecycleEvent(owner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember {
        mutableStateOf(Lifecycle.Event.ON_ANY)
    }

    // Keyed on owner, so a different owner unregisters the old observer and registers a new one.
    // Leaving composition removes the observer too.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }

        // A LifecycleRegistry replays the events needed to reach its current state to a newly
        // added observer. An owner that is already resumed therefore delivers ON_RESUME here right
        // away.
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }

    return state
}

/**
 * Button label content for a RowScope slot, showing the save-and-quit string in white on a single
 * ellipsized line.
 */
val ixrovikPrimaryLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.save_n_quit),
        modifier = Modifier.padding(5.dp),
        color = Color.White,

        style = AppTheme.typography.h5.med,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Button label content showing the remove string in the theme's error color.
 */
val ixrovikSecondaryLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.remove),
        color = AppTheme.colors.error.s700,
        style = AppTheme.typography.h5.med
    )
}
