/*
 * Holds a shared composable for a button's content slot that shows the localized cancel label in
 * body text, colored with the theme's error shade.
 */
package com.callefen.reward.action.journal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.shared.theme.AppTheme
import com.callefen.translation.R

/**
 * The RowScope receiver lets this lambda be passed straight in as a Material button's row content.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = { 
    Text(
        text = stringResource(R.string.cancel),
        style = AppTheme.typography.body1.reg,
        color = AppTheme.colors.error.s700
    )
}
