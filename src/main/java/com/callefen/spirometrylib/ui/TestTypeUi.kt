/*
 * Renders a screen for picking the spirometry test type, driven by TestTypeViewModel. TestTypeUi
 * collects the view model's uiState as Compose state, so each new state recomposes the screen. The
 * three option buttons call setType, while Cancel calls back and Save calls save. The selected
 * option and whether Save is enabled both come from that state, not from local UI state.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.AriaRadioButton
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.spirometrylib.R
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

@Composable
internal fun TestTypeUi(viewModel: TestTypeViewModel) {
    // The by delegate reads the current value, and each new emission from uiState recomposes this
    // function.
    val state by viewModel.uiState.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column's own align overrides the Box's TopStart content alignment for this child and
        // places it at the bottom centre. Because the Column fills the width, only its vertical
        // placement changes.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Text(
                text = stringResource(R.string.spirometry_test_type),
                style = AppTheme.typography.textBold,
                modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 20.dp)
            )
            // Each click handler is wrapped by An.click so the tap is tracked under the given action name
            AriaRadioButton(
                enabled = state.spirometryTestType != SpirometryTestType.FULL_LOOP_NO_TIDAL,
                onClick = An.click("fullLoop") { viewModel.setType(SpirometryTestType.FULL_LOOP_NO_TIDAL) },
                modifier = Modifier.padding(start = 24.dp, end = 4.dp)
            ) {
                Text(stringResource(R.string.spirometry_full_loop))
            }
            // Each option is enabled only while it is not the current type, so the selected option
            // cannot be clicked again. For example, with EXHALE current, only Full loop and
            // Default respond.
            AriaRadioButton(
                enabled = state.spirometryTestType != SpirometryTestType.EXHALE,
                onClick = An.click("exhale") { viewModel.setType(SpirometryTestType.EXHALE) },
                modifier = Modifier.padding(start = 24.dp, end = 4.dp, top = 10.dp, bottom = 10.dp)
            ) {
                Text(stringResource(R.string.spirometry_exhale))
            }
            // The Default option maps to SKIP. Its 100 dp bottom padding leaves the gap above the
            // divider and the buttons.
            AriaRadioButton(
                enabled = state.spirometryTestType != SpirometryTestType.SKIP,
                onClick = An.click("default") { viewModel.setType(SpirometryTestType.SKIP) },
                modifier = Modifier.padding(start = 24.dp, end = 4.dp, bottom = 100.dp)
            ) {
                Text(stringResource(R.string.default_option))
            }
            LineDivider()
            // Both buttons take weight 1f, so they split the row width equally after their 4 dp
            // inner paddings. This leaves no free space for Arrangement.End to act on.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End
            ) {
                SecondaryButton(
                    onClick = An.click("cancel") { viewModel.back() },
                    content = {
                        Text(
                            text = stringResource(R.string.cancel),
                        )
                    },
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .weight(1f),
                )
                // Save is enabled only when state.saveEnabled is true, and that value is computed
                // outside this composable.
                PrimaryButton(
                    onClick = An.click("save") { viewModel.save() },
                    modifier = Modifier.padding(start = 4.dp).weight(1f),
                    enabled = state.saveEnabled
                ) {
                    Text(text = stringResource(R.string.common_save))
                }
            }
        }
    }
}

/**
 * Draws a 1 dp rule across the Column's full width in the theme's divider colour, with a 0 dp
 * startIndent so it sits flush with the left edge.
 */
@Composable
private fun LineDivider() {
    Divider(
        color = AppTheme.colors.colorDividerLine,
        thickness = 1.dp,
        startIndent = 0.dp
    )
}
