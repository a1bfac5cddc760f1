/*
 * Shows the forgot-password screen from the view model's state flow, drawing nothing until that
 * state is RegionsReceived. ForgotPasswordUI finds the index of the selected region and passes it
 * to ForgotPasswordContent. ForgotPasswordContent lays out an app bar, a region spinner, an email
 * field and a submit button, and adds a success snackbar when state.success is true. The typed
 * email lives only in saveable local state and reaches the view model only when the button is
 * pressed, as a trimmed string passed to resetClicked.
 */
package com.callefen.aria.view.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryAppBar
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.util.SnackbarSuccess

@Composable
fun ForgotPasswordUI(viewModel: ForgotPasswordViewModel, userEmail: String) {
    // collectAsState recomposes this function on every new state, and any state other than
    // RegionsReceived leaves the screen blank.
    val uiState by viewModel.stateUI.collectAsState()
    if (uiState is ForgotPasswordViewModel.UiState.RegionsReceived) {
        (uiState as ForgotPasswordViewModel.UiState.RegionsReceived).run {
            // A val may be assigned once inside a branch, and only the non-empty branch needs it;
            // indexOfFirst yields -1 when no name matches, so regions ["EU", "US"] with
            // selectedRegion "US" give 1, while ["EU"] gives -1.
            val selectedIndex: Int
            if (regions.isNotEmpty()) {
                // first region whose name contains the selected region
                selectedIndex = regions.indexOfFirst { region ->
                    region.contains(this.selectedRegion)
                }
                ForgotPasswordContent(
                    userEmail,
                    this,
                    viewModel,
                    regions,
                    selectedIndex,
                )
            } else {
                // An empty region list takes the same -1 index as a list with no match, so
                // RegionSpinner gets -1 whenever no region can be chosen.
                ForgotPasswordContent(
                    userEmail,
                    this,
                    viewModel,
                    emptyList(),
                    -1,
                )
            }
        }
    }
}

@Composable
private fun ForgotPasswordContent(
    userEmail: String,
    state: ForgotPasswordViewModel.UiState.RegionsReceived,
    viewModel: ForgotPasswordViewModel,
    listItems: List<String>,
    index: Int,
) {
    // The caller may pass the localized no-email placeholder instead of an address; comparing
    // against it starts the field empty rather than showing that text.
    val noEmail = stringResource(R.string.no_email)
    val email = if (userEmail == noEmail) "" else userEmail
    // The initializer runs only on first composition, so later changes to userEmail do not
    // overwrite what the user typed; TextFieldValue.Saver keeps text and cursor selection across
    // activity recreation.
    val emailState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(email))
    }

    // remember keeps one host across recompositions, so a snackbar that is already showing is not
    // lost when the state updates.
    val snackbarHostState = remember { SnackbarHostState() }
    // The success block is emitted in addition to the form, not in place of it, so the form stays
    // on screen after a successful reset.
    if (state.success){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(30.dp))
            // With a constant key the effect starts once each time the success block enters
            // composition. It is cancelled when success turns false and runs again if success
            // returns to true.
            LaunchedEffect(key1 = "navigation") {
                snackbarHostState.showSnackbar("show popup")
            }
            SnackbarSuccess(
                snackbarHostState = snackbarHostState,
                title = stringResource(id = R.string.reset_password),
                message = stringResource(id = R.string.check_your_email_and_reset_your_password)
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda is the app bar's back action, which hands navigation to the view
        // model.
        PrimaryAppBar(title = R.string.app_title) {
            viewModel.back()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(all = 10.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .testTag("resetPasswordText")
                    .padding(start = 16.dp, bottom = 12.dp, end = 16.dp),
                color = AppTheme.colors.colorBlack,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = stringResource(R.string.reset_password),
                style = AppTheme.typography.textNormal24,
            )
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                color = AppTheme.colors.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = stringResource(R.string.region),
                style = AppTheme.typography.textNormal12,
            )
            // Retry and selection events go straight to the view model through method references,
            // and the chosen region comes back through a new state and its recomputed index.
            RegionSpinner(listItems, index, viewModel::retryClicked, viewModel::regionSelected)
            Text(
                modifier = Modifier
                    .testTag("youWillReceive")
                    .padding(start = 16.dp, bottom = 6.dp, top = 6.dp, end = 16.dp),
                color = AppTheme.colors.secondaryText,
                text = stringResource(R.string.reset_password_description),
                style = AppTheme.typography.textNormal12,
                maxLines = 2
            )

            // Focused states use the theme's primary color and unfocused states use the divider
            // and secondary-text colors, on a white field background.
            val colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                cursorColor = AppTheme.colors.primary,
                focusedIndicatorColor = AppTheme.colors.primary,
                unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
                focusedLabelColor = AppTheme.colors.primary,
                unfocusedLabelColor = AppTheme.colors.secondaryText,
            )
            TextField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                modifier = Modifier
                    .testTag("emailAddress")
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textStyle = AppTheme.typography.textNormal18,
                label = { Text("Email Address") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                colors = colors
            )

            PrimaryButton(
                An.click("reset", state.selectedRegion) {
                    viewModel.resetClicked(emailState.value.text.trim())
                },
                modifier = Modifier
                    .testTag("resetPassword")
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp + 56.dp,
                        top = 48.dp,
                        end = 16.dp + 56.dp,
                        bottom = 48.dp
                    ),
                loading = state.loading
            ) {
                Text(
                    text = stringResource(R.string.submit),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
