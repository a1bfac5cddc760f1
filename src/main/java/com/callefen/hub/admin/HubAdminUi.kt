/*
 * Renders a developer admin screen for a hub device with Jetpack Compose, driven by the UI state
 * flow of HubAdminViewModel and the AdminUiActions callbacks. HubAdminUi collects the state and
 * emits nothing until the model is ready. Then a scaffold hosts one column of sections: the device
 * id with a copy button, a hub-mode checkbox, either a provisioned notice or the user-linking
 * form, and an admin entry button. The linking form keeps the server code, country code and phone
 * in remembered local state and hands them up only on a button press: first to verify the code,
 * and once the model reports verified, to link the user through a PhoneNumber. System back and the
 * top-bar icon both end in actions.back, and an empty device id makes the screen request it after
 * each recomposition.
 */
package com.callefen.hub.admin

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.hub.R
import com.callefen.hub.admin.data.PhoneNumber
import com.callefen.shared.theme.AppTheme
import com.callefen.common.ui.PrimaryButton

/**
 * collectAsState recomposes on each emitted UiModel. While ready is false the whole screen,
 * including BackHandler and the device id request, stays out of composition, so no action can
 * fire.
 */
@Composable
internal fun HubAdminUi(viewModel: HubAdminViewModel) {
    val model by viewModel.observeUiState.collectAsState()
    if (model.ready) {
        HubAdminScaffoldContent(model, viewModel)
    }
}

/**
 * The view model itself is passed on as AdminUiActions, so it must implement that interface. Every
 * button below calls back into that same object.
 */
@Composable
private fun HubAdminScaffoldContent(model: HubAdminViewModel.UiModel, actions: AdminUiActions) {
    Scaffold(topBar = {
        TopAppBar(title = {
            stringResource(id = R.string.dev_admin_title).run {
                Text(
                    text = this,
                    color = AppTheme.colors.primary.s700,
                    style = AppTheme.typography.h4.bold,
                )
            }
        },
            navigationIcon = {
                IconButton(onClick = actions::back) {
                    // Tapping this navigation icon calls the same actions.back that BackHandler
                    // uses, so the toolbar and system back behave alike.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_alert),
                        contentDescription = "Back",
                        tint = AppTheme.colors.primary.s700,
                        modifier = Modifier.size(24.dp)
                    )
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
    }, content = { padding ->
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // Content is placed inside the padding the scaffold hands out, so it starts below the
            // top bar instead of under it.
            HubAdminContent(model, actions)
        }
    }
    )
}

@Composable
private fun HubAdminContent(model: HubAdminViewModel.UiModel, actions: AdminUiActions) {

    // While this content is composed, system back presses are taken by this handler instead of the
    // default back behaviour. They are routed to the view model.
    BackHandler {
        actions.back()
    }

    // SideEffect runs after every successful recomposition, not once. As long as deviceId stays
    // empty, each recomposition calls readDeviceId again. The calls stop once the model emits a
    // non-empty id.
    SideEffect {
        model.run {
            if (deviceId.isEmpty()) {
                actions.readDeviceId()
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = { HubAdminContentValues(model, actions) },
    )
}

@Composable
private fun HubAdminContentValues(model: HubAdminViewModel.UiModel, actions: AdminUiActions) {
    // The sections stack in a fixed top-to-bottom order, separated by dividers: device id,
    // parameters, linking or provisioned notice, then actions.
    Column(
        modifier = Modifier.padding(10.dp).fillMaxHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()
        DeviceIdRow(
            model = model,
        )
        Divider()
        SwitchRows(
            model = model,
            onChangeHubMode = actions::changeHubMode,
        )
        Divider()
        // Once provisioned is true, the linking form leaves composition. Its remembered field
        // values are dropped, so they start empty again if it returns.
        if (model.provisioned) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Text(
                        text = "Device provisioned",
                        style = AppTheme.typography.h5.reg
                    )
                })
        } else {
            // Verify and retry are passed straight through. The trailing lambda turns the separate
            // country code and phone string into a PhoneNumber before calling linkUserToDevice.
            ServerCodeRow(
                model,
                actions::verify,
                actions::linkToToken,
            ) { code, countryCode, phone ->
                actions.linkUserToDevice(
                    code,
                    PhoneNumber(
                        countryCode, phone
                    )
                )
            }
        }
        Divider()
        ActionRows(actions)
    }
}

@Composable
private fun ActionRows(actions: AdminUiActions) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text("Actions", style = AppTheme.typography.h5.bold)
        // The current context may not be an Activity, for example a wrapper. The as? cast then
        // gives null, and the button click does nothing.
        val activity = LocalContext.current as? Activity
        // Buttons in this section take 80% of the available width, with 10dp above and below.
        val modifier = Modifier.wrapContentHeight().padding(vertical = 10.dp).fillMaxWidth(fraction = 0.8f)
        PrimaryButton(
            onClick = { activity?.let { actions.enterAppAsAdmin(it) } },
            modifier = modifier,
            shape = RoundedCornerShape(25),
            buttonBackground = Color.White,
        ) {
            stringResource(id = R.string.enter_app_as_admin_text).run {
                Text(
                    text = this,
                    style = AppTheme.typography.h4.bold,
                )
            }
        }
    }
}

@Composable
private fun SwitchRows(
    model: HubAdminViewModel.UiModel, onChangeHubMode: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Parameters", style = AppTheme.typography.h5.bold)
        SwitchRow(
            model = model,
            message = "Hub Mode (Triggers hub login if needed)",
            onChangeHubMode = onChangeHubMode
        )
    }
}

@Composable
private fun SwitchRow(
    model: HubAdminViewModel.UiModel,
    message: String,
    onChangeHubMode: (Boolean) -> Unit
) {
    // The checkbox is controlled. checked always reflects model.hubModeEnabled, and a tap only
    // reports the new value, so the box flips only after the model emits the updated flag.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            Checkbox(
                checked = model.hubModeEnabled,
                onCheckedChange = { onChangeHubMode(it) },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.primary.s700
                )
            )
            Text(
                text = message,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = AppTheme.typography.h5.med
            )
        })
}

/**
 * The three field values live in remember, not in the model. They survive recomposition but not
 * leaving composition. Nothing reaches the view model until the button is pressed.
 */
@Composable
private fun ServerCodeRow(
    model: HubAdminViewModel.UiModel,
    onVerify: (String) -> Unit,
    onRetry: () -> Unit,
    onAssociateUser: (String, Int, String) -> Unit,
) {
    var serverCode by remember {
        mutableStateOf("")
    }
    // The country code is held as an Int starting at 1, and the field shows it through string
    // interpolation.
    var countryCode by remember { mutableIntStateOf(1) }
    var phoneNumber by remember { mutableStateOf("") }

    // The server code field keeps at most 6 characters and the phone field at most 10. An edit
    // that would exceed the limit is rejected whole, so pasting 11 digits into the phone leaves
    // the old value. The number keyboard is only an input hint, and the code and phone values are
    // not checked for digits.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            Column(horizontalAlignment = Alignment.Start, content = {
                Text(
                    text = "Link User to Device",
                    style = AppTheme.typography.h5.bold
                )
                val primary = com.callefen.common.ui.AppTheme.colors.primary
                val secondaryText = com.callefen.common.ui.AppTheme.colors.secondaryText
                val dividerLine = com.callefen.common.ui.AppTheme.colors.colorDividerLine
                val colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = primary,
                    focusedIndicatorColor = primary,
                    unfocusedIndicatorColor = dividerLine,
                    focusedLabelColor = primary,
                    unfocusedLabelColor = secondaryText,
                )
                val textStyle = com.callefen.common.ui.AppTheme.typography.textNormal18
                val modifier = Modifier.padding(5.dp)
                TextField(
                    value = serverCode,
                    onValueChange = { if (it.length <= 6) serverCode = it },
                    modifier = modifier,
                    textStyle = textStyle,
                    label = { Text(text = "Server Code") },
                    placeholder = { Text(text = "Code from server") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                    colors = colors,
                )
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        TextField(
                            value = "$countryCode",
                            // Only whole numbers are taken; an empty or non-numeric entry keeps the last code
                            onValueChange = { if (it.length <= 3) it.toIntOrNull()?.let { code -> countryCode = code } },
                            modifier = modifier,
                            textStyle = textStyle,
                            label = { Text(text = "Country Code") },
                            placeholder = { Text(text = "1") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next),
                            singleLine = true,
                            colors = colors
                        )
                    })
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        TextField(
                            value = phoneNumber,
                            onValueChange = { if (it.length <= 10) phoneNumber = it },
                            modifier = modifier.weight(1f),
                            textStyle = textStyle,
                            label = { Text(text = "Phone") },
                            placeholder = { Text(text = "Phone number") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next),
                            singleLine = true,
                            colors = colors
                        )
                    })
                LoadingState(model)
                val linkButtonEnabled = model.linkResult != HubAdminViewModel.LinkResult.Success
                        && serverCode.isNotEmpty()
                        && phoneNumber.isNotEmpty()
                        && serverCode.length == 6 && phoneNumber.length == 10
                PrimaryButton(
                    onClick = {
                        if (model.verified) {
                            // The click is reachable only while the button is enabled: the code is
                            // exactly 6 characters, the phone exactly 10, and linkResult is not
                            // Success. For example, with code "123456", country 1 and phone
                            // "0123456789", the first press calls onVerify("123456"). After the
                            // model sets verified, the same press calls onAssociateUser, which
                            // becomes linkUserToDevice("123456", PhoneNumber(1, "0123456789")).
                            onAssociateUser(serverCode, countryCode, phoneNumber)
                        } else {
                            // Before verification only the server code is sent. Country code and
                            // phone are used only in the later linking call.
                            onVerify(serverCode)
                        }
                    },
                    modifier = Modifier.wrapContentHeight().padding(vertical = 10.dp),
                    enabled = linkButtonEnabled,
                    shape = RoundedCornerShape(25),
                    buttonBackground = Color.White,
                ) {
                    // The label reads the same verified flag as the click handler, so the text
                    // always matches the action a press will take.
                    val actionText = if (model.verified) {
                        stringResource(R.string.link_participant)
                    } else {
                        "Verify"
                    }
                    AppTheme.typography.h2.medium.run {
                        Text(
                            text = actionText,
                            color = AppTheme.colors.primary.s700,
                            style = this,
                        )
                    }
                }
                if (model.linkResult is HubAdminViewModel.LinkResult.LoginFail) {
                    // The retry button appears only while linkResult is LoginFail and calls
                    // linkToToken. It is always enabled, whatever the fields contain.
                    PrimaryButton(
                        onClick = onRetry,
                        modifier = Modifier.wrapContentHeight().padding(vertical = 10.dp),
                        enabled = true,
                        shape = RoundedCornerShape(25),
                    ) {
                        stringResource(id = R.string.nuvo_hubtoken_retry).run {
                            Text(
                                text = this,
                                color = AppTheme.colors.primary.s700,
                                style = AppTheme.typography.h2.medium,
                                softWrap = false,
                                maxLines = 3
                            )
                        }
                    }
                }
            })
        })
}

/**
 * Maps linkResult to one status line. Loading and Success are matched by equality. Verified,
 * LoginFail and Error are matched by type. Any other value renders nothing.
 */
@Composable
private fun LoadingState(model: HubAdminViewModel.UiModel) {
    AppTheme.typography.h5.bold.run {
        // The LoginFail and Error branches read reason directly through a smart cast of
        // model.linkResult. The Verified branch interpolates the result object itself, so its text
        // comes from that object's toString.
        when (model.linkResult) {
            HubAdminViewModel.LinkResult.Loading -> Text(
                text = "Loading...",
                color = AppTheme.colors.error.s700,
                style = this,
            )

            is HubAdminViewModel.LinkResult.Verified -> Text(
                text = "Code ready for use for ${model.linkResult}",
                color = AppTheme.colors.secondary.s700,
                style = this,
                maxLines = 3
            )

            HubAdminViewModel.LinkResult.Success -> Text(
                text = "Success",
                color = AppTheme.colors.secondary.s700,
                style = this,
            )

            is HubAdminViewModel.LinkResult.LoginFail -> Text(
                text = model.linkResult.reason,
                color = AppTheme.colors.error.s700,
                style = this,
            )

            is HubAdminViewModel.LinkResult.Error -> Text(
                text = model.linkResult.reason,
                color = AppTheme.colors.error.s700,
                style = this,
            )

            else -> Unit
        }
    }
}

/**
 * Gives every divider in this screen the same 2dp height, 2dp padding and neutral theme colour.
 */
@Composable
private fun Divider() {
    androidx.compose.material3.Divider(
        modifier = Modifier.padding(2.dp).height(2.dp),
        color = AppTheme.colors.neutral1.s300
    )
}

/**
 * The Spacer's weight pushes the copy icon to the row's end. Pressing it puts the current deviceId
 * on the clipboard as plain text, whatever value the model holds at that moment.
 */
@Composable
private fun DeviceIdRow(model: HubAdminViewModel.UiModel) {
    val deviceIdClipboardManager = LocalClipboardManager.current
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 10.dp, bottom = 10.dp),
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = "Device ID",
                        style = AppTheme.typography.h5.bold
                    )
                    Text(
                        text = model.deviceId,
                    )
                })
            Spacer(modifier = Modifier.padding(start = 10.dp).weight(1f))
            IconButton(
                onClick = { deviceIdClipboardManager.setText(AnnotatedString((model.deviceId))) },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = "Copy Device Id",
                    tint = Color.Black,
                    modifier = Modifier.size(16.dp)
                )
            }
        })
}

/**
 * The preview renders HubAdminContentValues directly. It skips the ready gate, the scaffold,
 * BackHandler and the device id SideEffect. The UiModel sets only deviceId, so every other field
 * keeps its default.
 */
@Preview
@Composable
private fun PreviewHubAdmin() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HubAdminContentValues(
            HubAdminViewModel.UiModel(
                deviceId = "ehAE--WgQByt87HkeRt4Kw"
            ),
            actions = object : AdminUiActions {
                // Every callback here is empty, so in the preview only the remembered field values
                // and the local clipboard react to input.
                override fun back() {
                }

                override fun readDeviceId() {
                }

                override fun enterAppAsAdmin(activity: Activity) {
                }

                override fun linkUserToDevice(code: String, phone: PhoneNumber) {
                }

                override fun changeHubMode(isChecked: Boolean) {
                }

                override fun verify(code: String) {
                }

                override fun linkToToken() {
                }
            })
    }
}
