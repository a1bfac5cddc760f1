/*
 * Wraps results content in one of two shared scaffolds, chosen by showQuit, and adds a themed
 * preview.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldNoButtons
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTextEnd
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

@Composable
fun ResultsScaffold(onClose: () -> Unit = {}, showQuit: Boolean = false, content: @Composable () -> Unit) {
    // onClose is used in both branches: as the trailing quit action, or as the back handler when
    // there are no buttons.
    if (showQuit) {
        // Show a quit button at the end
        SpirometryScaffoldTextEnd(
            actionText = R.string.quit,
            onActionClick = onClose,
            content = content
        )
    } else
        SpirometryScaffoldNoButtons(onBack = onClose, content = content)
}

/**
 * Relies on the defaults, so it renders the no-button variant with empty content.
 */
@Preview
@Composable
fun PreviewScaffold() {
    DefaultNuvoTheme {
        ResultsScaffold { }
    }
}
