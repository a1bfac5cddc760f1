/*
 * Shows one fixed string as default-styled Text and must be called from within a RowScope.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ToggleStateButtonDisabledLabel() {
    Text(
        "RadioButton disabled"
    )
}
