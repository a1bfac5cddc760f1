package com.callefen.ixrovik.setup.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme

/**
 * The RowScope receiver matches a Button content slot, so this lambda can be passed as content
 * directly; the text colour stays white regardless of theme.
 */
internal val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ok),
        color = Color.White,
        style = AppTheme.typography.button.med,
    )
}
