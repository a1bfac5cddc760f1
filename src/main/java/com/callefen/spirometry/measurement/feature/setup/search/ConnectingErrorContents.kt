/*
 * Builds the error screens shown while connecting to the device. Each public composable picks a
 * header and bullet lines from string resources and hands them to ErrorContent. ErrorContent lays
 * them out above two buttons wired to the view model: retry calls onRetry and quit calls
 * onBackConfirm, and each click is tracked under its own name. The battery screen also reads the
 * charge level from the view model's state.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.BulletTextGroup
import com.callefen.spirometry.measurement.utils.ui.ImageAndHeaderGroup
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.SecondaryButton

/**
 * The firmware could not be verified: pair again, or quit the test.
 */
@Composable
internal fun SignatureMismatchContent(viewModel: ConnectingViewModel) = ErrorContent(
    header = stringResource(R.string.firmware_signature_failed_title),
    lines = arrayOf(stringResource(R.string.firmware_signature_failed_message)),
    retryText = stringResource(R.string.repair),
    viewModel = viewModel,
)

/**
 * The header reuses the batteries warning text, and the single line shows the level as a
 * percentage.
 */
@Composable
internal fun BatteryWarningContent(viewModel: ConnectingViewModel) {
    // Collected as state, so the shown level follows the view model while this screen is up.
    val state by viewModel.state.collectAsState()
    // Any state other than BatteryTooLow gives 0. BatteryTooLow with level 12 formats 12 into the
    // n_percent string.
    val level = (state as? ConnectingUiState.BatteryTooLow)?.level ?: 0
    ErrorContent(
        header = stringResource(R.string.bluetooth_connection_warning_batteries),
        lines = arrayOf(stringResource(R.string.n_percent, level)),
        viewModel = viewModel,
    )
}

/**
 * Three bullet lines from the connection warning strings sit under the generic error title.
 */
@Composable
internal fun ConnectingTimeoutContent(viewModel: ConnectingViewModel) = ErrorContent(
    header = stringResource(R.string.dialog_something_went_wrong_title),
    lines = arrayOf(
        stringResource(R.string.bluetooth_connection_warning_app),
        stringResource(R.string.bluetooth_connection_warning_nearby),
        stringResource(R.string.bluetooth_connection_warning_batteries),
    ),
    viewModel = viewModel,
)

@Composable
internal fun ConnectionFailedContent(viewModel: ConnectingViewModel) = ErrorContent(
    header = stringResource(R.string.dialog_something_went_wrong_title),
    lines = arrayOf(stringResource(R.string.dialog_something_went_wrong_description)),
    viewModel = viewModel,
)

/**
 * Header and lines above a retry button (back to the scan) and a quit button (leaves the test).
 */
@Composable
private fun ErrorContent(
    header: String,
    lines: Array<String>,
    viewModel: ConnectingViewModel,
    retryText: String = stringResource(R.string.try_again),
) {
    // Arrangement.Bottom packs everything against the bottom edge, so spare height ends up above
    // the header.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageAndHeaderGroup(text = header, image = {})
        // The array is spread into BulletTextGroup's vararg, one bullet per line.
        Column(modifier = Modifier.padding(horizontal = 36.dp)) { BulletTextGroup(*lines) }
        Spacer(modifier = Modifier.height(16.dp))
        // retryText keeps the try_again default except on the signature screen, which passes its
        // own label.
        PrimaryButton(text = retryText, onClick = clickWithTracking("tryAgain") { viewModel.onRetry() })
        Spacer(modifier = Modifier.height(16.dp))
        // Quit draws both its border and its text in the red accent, while retry uses the primary
        // button style.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, end = 36.dp),
            onClick = clickWithTracking("quit") { viewModel.onBackConfirm() },
            border = BorderStroke(1.dp, AppTheme.colors.redAccent),
            textColor = AppTheme.colors.redAccent,
        ) {
            Text(text = stringResource(R.string.quit))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
