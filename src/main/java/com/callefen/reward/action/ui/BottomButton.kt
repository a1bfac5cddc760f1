/*
 * Renders a top-aligned column with a full-width primary button labelled from a string resource,
 * followed by 16dp of empty space. The analytic name string is used twice: as the button's test
 * tag, so UI tests locate it by that name, and as the name handed to An.click together with the
 * click action. The button is shown disabled when enabled is false.
 */
package com.callefen.reward.action.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An

@Composable
fun BottomButton(
    buttonAnalyticName: String,
    @StringRes button: Int,
    enabled: Boolean = true,
    start: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(buttonAnalyticName),
            // Click is reported under the analytic name before running the action
            onClick = An.click(buttonAnalyticName, remember(start) { { start() } }),
            enabled = enabled,
        ) {
            Text(
                text = stringResource(button),
            )
        }
        // Fixed 16dp gap below the button, inside the column.
        Spacer(
            modifier = Modifier.height(16.dp),
        )
    }
}
