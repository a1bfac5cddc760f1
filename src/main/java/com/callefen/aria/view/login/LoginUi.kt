/*
 * Renders the login flow from the view model's stateUi flow. Each UiState shows the no-network
 * screen, shows the sign-in form, launches another activity, or draws nothing. LoginUi only hosts
 * LoginStartScreen in a full-size box. LoginStartScreen switches on the collected state, and
 * LoginUIContent keeps the email and password text locally while passing region choices, retries,
 * back presses, sign-in and forgot-password requests to the view model. Each navigation runs in a
 * LaunchedEffect keyed on the state object, so recomposing with that same state does not start the
 * activity again.
 */
package com.callefen.aria.view.login

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.domain.ext.slideInRight
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.main.MainActivity
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryAppBar
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.util.AutoFillNode
import com.callefen.home.R as HomeR
import com.callefen.shared.widget.NoNetwork

@Composable
fun LoginUi(viewModel: LoginViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) { LoginStartScreen(viewModel) }
}

@Composable
private fun LoginStartScreen(model: LoginViewModel) {
    val state by model.stateUi.collectAsState()
    // Navigation below needs an Activity, so if the composition context is not one, nothing is
    // drawn and no state is handled.
    val activity = LocalContext.current as? Activity ?: return

    // NotStarted and any state not listed draw nothing, and only RegionsReceived shows the form.
    when (val currentState = state) {
        is LoginViewModel.UiState.NotStarted -> { /*nothing*/ }
        is LoginViewModel.UiState.NoConnection -> {
            // Retry sends the request back to the view model, and the other callback given here
            // does nothing.
            NoNetwork(false, R.string.could_not_start, {}, { model.retryClicked() })
        }
        is LoginViewModel.UiState.RegionsReceived ->
            LoginUIContent(model, currentState)
        is LoginViewModel.UiState.CreateProfile -> LaunchedEffect(currentState) {
            // Navigation runs once each time this state becomes current.
            CreateAccountActivity.start(
                activity,
                slideInRight(),
                0,
                true,
                CreateAccountLauncherType.CREATE_PROFILE
            )
        }
        is LoginViewModel.UiState.ProfileIncomplete -> LaunchedEffect(currentState) {
            // Works like CreateProfile but uses the PROFILE_INCOMPLETE launcher type and also
            // passes along the state's missingData.
            CreateAccountActivity.start(
                activity,
                slideInRight(),
                0,
                true,
                CreateAccountLauncherType.PROFILE_INCOMPLETE,
                currentState.missingData
            )
        }
        is LoginViewModel.UiState.Success -> LaunchedEffect(currentState) {
            // On Success the main screen is opened with a fade-in animation.
            MainActivity.start(activity = activity, startAnimations = fadeIn())
        }
        else -> { /* Do nothing */ }
    }
}

@Composable
private fun LoginUIContent(
    model: LoginViewModel,
    state: LoginViewModel.UiState.RegionsReceived
) {
    // The system back press and the app bar action both call model.back(), so back handling lives
    // in one place.
    BackHandler { model.back() }
    val regions = state.regions
    // An empty list gives index 0. Otherwise this is the index of the first region that contains
    // state.suggested, or -1 when none does. For example, a match in the third entry gives 2.
    val selection = if (regions.isEmpty())
        0
    else
        regions.indexOfFirst { it.contains(state.suggested) }
    val keyController = LocalSoftwareKeyboardController.current
    // Remembered without keys, so the email is seeded from preferredEmail only on first
    // composition and keeps the user's edits across recompositions.
    val email = remember { mutableStateOf(model.preferredEmail.ifEmpty { "" }) }
    val password = remember { mutableStateOf("") }
    val isEmailEmpty = email.value.isEmpty()
    // Forgot-password receives the localized no_email text when the field is empty, and otherwise
    // the field text without trimming.
    val unknownEmail = if (isEmailEmpty) {
        stringResource(id = HomeR.string.no_email)
    } else {
        email.value
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryAppBar(title = R.string.app_title,
            action = { model.back() })
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(id = R.string.sign_in),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                color = AppTheme.colors.colorBlack, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = AppTheme.typography.textNormal24
            )
            Text(
                stringResource(id = R.string.region), modifier = Modifier.padding(start = 28.dp, end = 16.dp),
                color = AppTheme.colors.secondaryText, overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = AppTheme.typography.textNormal12
            )
            // The spinner gets the computed selection index as is, including -1 when no region
            // matched.
            RegionSpinner(
                listItems = regions,
                index = selection,
                onReTryClick = { model.retryClicked() },
                onRegionSelected = { model.regionSelected(it) }
            )

            // The email field is driven by local state, while the password is only collected
            // through its callback and is never passed back in.
            AutoFillNode(
                emailText = email.value,
                onEmailValueChange = { email.value = it },
                onPasswordValueChange = { password.value = it })
            // Both fields must be non-empty, so an email of only spaces still enables the button
            // but is sent trimmed to an empty string.
            val enabled = password.value.isNotEmpty() && email.value.isNotEmpty()
            PrimaryButton(
                onClick = An.click("signIn") {
                    // Hides the soft keyboard, when a controller is available, before sign-in is
                    // requested.
                    keyController?.hide()
                    // Only the email is trimmed, and the password is sent exactly as typed.
                    model.onSignInClick(email.value.trim(), password.value)
                },
                modifier = Modifier
                    .testTag("signIn")
                    .fillMaxWidth()
                    .padding(start = 72.dp, top = 24.dp, end = 72.dp, bottom = 8.dp),
                enabled = enabled,
                loading = state.loading
            ) { Text(stringResource(id = R.string.sign_in)) }
            TextButton(
                onClick = An.click("forgot") { model.navigateToForgotPassword(unknownEmail) },
                modifier = Modifier
                    .padding(start = 72.dp, end = 72.dp, top = 0.dp, bottom = 8.dp)
                    .testTag("forgot"),
                shape = RoundedCornerShape(50)
            ) {
                Text(
                    stringResource(id = HomeR.string.forgot_password), color = AppTheme.colors.primary,
                    style = AppTheme.typography.textNormal16, textAlign = TextAlign.Center
                )
            }
        }
    }
}
