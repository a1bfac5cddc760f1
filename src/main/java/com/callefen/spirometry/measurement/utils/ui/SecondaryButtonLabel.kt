/*
 * Renders a fixed text label with default styling, usable only as an extension within a RowScope.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SecondaryButtonLabel() {
    Text(
        "SecondaryButton"
    )
}
