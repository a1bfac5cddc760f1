/*
 * Session settings screen in Compose. SessionSettings reads the view model's state and passes its
 * callbacks to the private Settings composable, which draws a top scaffold with a back action.
 * When a spirometer is present, Settings shows a clickable device row. If
 * AirnextFeature.logFirmware is also set, it shows an error-report button that starts the Intent
 * the view model builds from the current Context.
 */
package com.callefen.spirometry.measurement.feature.settings

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.sdk.airnext.util.AirnextFeature
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton

@Composable
fun SessionSettings(viewModel: SessionSettingsViewModel) {
    // collectAsState re-runs this composable on each new state value, so hasSpirometer always
    // reflects the latest emission.
    val uiState by viewModel.state.collectAsState()
    // clickWithTracking returns the () -> Unit handlers given to back and onClick, while
    // submitErrorReport is a lambda that returns the view model's Intent for the given context.
    Settings(
        hasSpirometer = uiState.hasSpirometer,
        back = clickWithTracking("back", onClick = viewModel::back),
        onClick = clickWithTracking("openSettings", onClick = viewModel::settings),
        submitErrorReport = { context ->
            clickWithTracking(name = "submitError")
            viewModel.submitErrorReport(context)
        },
    )
}

/**
 * Stateless: back and onClick default to no-ops, but submitErrorReport has no default and must
 * return an Intent for the button to launch.
 */
@Composable
private fun Settings(
    hasSpirometer: Boolean,
    back: () -> Unit = {},
    onClick: () -> Unit = {},
    submitErrorReport: (Context) -> Intent,
) {
    // Captured during composition so the button's click lambda can pass it to submitErrorReport
    // and then call startActivity on it.
    val context = LocalContext.current
    SpirometryScaffoldTop(
        title = R.string.session_settings,
        action = back,
    ) {
        Column(Modifier.padding(top = 16.dp)) {
            // With no spirometer the column stays empty, so the error-report button is hidden too,
            // whatever the feature flag says.
            if (hasSpirometer) {
                Row(
                    modifier = Modifier
                        .clickable(
                            onClickLabel = stringResource(R.string.action_open_settings),
                            onClick = onClick,
                        )
                        .padding(vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_spirometer),
                        contentDescription = stringResource(R.string.device)
                    )
                    Spacer(Modifier.padding(end = 16.dp))
                    Text(
                        text = stringResource(R.string.device),
                        style = AppTheme.typography.textNormal16
                    )
                    // The weighted spacer takes the leftover width, pushing the device label and
                    // chevron to the row's trailing edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.air_next),
                        color = AppTheme.colors.primary,
                        style = AppTheme.typography.textNormal14
                    )
                    Spacer(Modifier.padding(end = 13.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_right),
                        contentDescription = "select"
                    )
                }
                // Both conditions must hold, hasSpirometer from the enclosing if and this flag,
                // for the button to be composed.
                if (AirnextFeature.logFirmware) {
                    Row(modifier = Modifier.padding(vertical = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                        PrimaryButton(stringResource(R.string.submit_error_report)) { context.startActivity(submitErrorReport(context)) }
                    }
                }
            }
        }
    }
}
