package com.callefen.shared.flags.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.theme.AppTheme

/**
 * The flag's description under its setting row; a flag without one gets no row.
 */
@Composable
internal fun MoreRow(flag: Flag<*>) {
    if (flag.description.isNotEmpty()) {
        Text(
            text = flag.description,
            modifier = Modifier.padding(start = 16.dp, end = 8.dp, bottom = 8.dp),
            color = AppTheme.colors.neutral2.s600,
            style = AppTheme.typography.body2.reg,
        )
    }
}
