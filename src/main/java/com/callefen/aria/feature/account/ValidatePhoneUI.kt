/*
 * Runs the code-verification screen: four single-digit fields build the code, an SMS consent
 * result can fill them all at once, and Continue hands the joined code to the view model. A
 * lifecycle observer attached for the life of this composition drives the SMS receiver, and a
 * launchIntent set in the UI state starts the consent activity.
 */
package com.callefen.aria.feature.account

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Entry of the four-digit verification code sent by SMS. While the screen is resumed the SMS
 * receiver listens, and a code read from a consented SMS fills the fields.
 */
@Composable
internal fun ValidatePhoneUI(viewModel: AccountViewModel, updateProfile: Boolean = false) {
    // Back goes to the view model instead of the default pop.
    BackHandler { viewModel.back() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val state by viewModel.stateUI.collectAsState(AccountViewModel.UiModel())
    // Each digit has its own remembered state, and confirmCode holds their join so the button can
    // check its length without reading four fields.
    val firstDigit = remember { mutableStateOf("") }
    val secondDigit = remember { mutableStateOf("") }
    val thirdDigit = remember { mutableStateOf("") }
    val fourthDigit = remember { mutableStateOf("") }
    val confirmCode = remember { mutableStateOf("") }
    val digits = listOf(firstDigit, secondDigit, thirdDigit, fourthDigit)

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer; the result from
    // ValidatePhoneOnDispose is the cleanup run when the effect leaves the composition or the key
    // changes.
    DisposableEffect(lifecycleOwner) {
        val observer = SmsReceiverLifecycleObserver(viewModel, context)
        lifecycleOwner.lifecycle.addObserver(observer)
        ValidatePhoneOnDispose(lifecycleOwner, observer, viewModel, context)
    }
    val smsConsent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        // Only an OK result with a message counts, and the first run of four digits in it is
        // taken, e.g. "Your code is 4821." gives "4821"; a cancel or no match leaves the fields as
        // they are.
        val code = if (result.resultCode == Activity.RESULT_OK && message != null) Regex("\\d{4}").find(message)?.value else null
        if (code != null) {
            // The regex yields exactly four characters, so indices 0 to 3 each hold a digit.
            digits.forEachIndexed { index, digit -> digit.value = code[index].toString() }
            confirmCode.value = code
        }
    }
    // Launches again only when launchIntent changes; a null intent does nothing.
    LaunchedEffect(state.launchIntent) {
        state.launchIntent?.let { smsConsent.launch(it) }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.account_verification_code_title),
            style = AppTheme.typographyLibrary.h2.medium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            digits.forEach { digit ->
                OutlinedTextField(
                    value = digit.value,
                    onValueChange = {
                        if (it.length <= 1 && it.all(Char::isDigit)) {
                            digit.value = it
                            // The code is rebuilt from all four fields, so one empty field
                            // shortens it and disables Continue.
                            confirmCode.value = digits.joinToString("") { d -> d.value }
                        }
                    },
                    modifier = Modifier.width(56.dp),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
            }
        }
        TextButton(
            onClick = ResetDigitsAndRequestCode(
                viewModel, firstDigit, secondDigit, thirdDigit, fourthDigit, confirmCode
            )
        ) {
            Text(text = stringResource(id = R.string.resend_code))
        }
        val buttonText = ValidatePhoneButtonText(stringResource(id = com.callefen.common.ui.R.string.continue1))
        // Enabled only when all four digits are present; the button shows loading while
        // state.loading is true.
        PrimaryButton(
            onClick = { viewModel.confirmCode(updateProfile, confirmCode.value) },
            modifier = Modifier.width(240.dp),
            enabled = confirmCode.value.length == digits.size,
            loading = state.loading,
        ) {
            with(buttonText) { invoke() }
        }
    }
}
