/*
 * Renders the help bottom sheet: GetHelpUi takes the GetHelpUiState from ProfileConfirmViewModel
 * and passes saveEntry as the completion callback, while GetHelpContent lays out a header,
 * instructions containing the phone number, and a close button. Pressing close reports a "close"
 * click through clickWithTracking, then hands the state holder back through done, so the view
 * model receives this sheet's state as a BottomSheetUiState.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.profile.ProfileConfirmViewModel
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.HeaderText

@Composable
fun GetHelpUi(viewModel: ProfileConfirmViewModel) =
    GetHelpContent(
        stateHolder = viewModel.getHelpHolder,
        done = viewModel::saveEntry,
    )

@Composable
fun GetHelpContent(stateHolder: GetHelpUiState, done: (BottomSheetUiState) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderText(
            stringResource(R.string.profile_help_prompt),
            modifier = Modifier.padding(bottom = 24.dp)
        )
        // A null phone number falls back to a placeholder pattern, so the instruction string still
        // gets its format argument.
        val phoneNumber = stateHolder.phoneNumber ?: "(XXX) XXX-XXXX"
        Text(
            text = stringResource(
                R.string.profile_help_instructions,
                phoneNumber
            ),
            color = AppTheme.colors.textOnBackground,
            style = AppTheme.typography.textNormal14h20
        )

        // Fixed gap above the close button; with a top-arranged column the button follows this
        // space rather than sitting at the bottom edge.
        Spacer(Modifier.height(168.dp))

        PrimaryButton(stringResource(R.string.close), onClick = {
            clickWithTracking("close")
            done(stateHolder)
        })
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
@Preview
fun PreviewHelpUi() {
    DefaultNuvoTheme {
    }
}
