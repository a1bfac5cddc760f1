/*
 * Keeps the sign-in screen's button contents as top-level composable lambdas, both drawing
 * localized text in AppTheme's textNormal18 style.
 */
package com.callefen.aria.view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme

/**
 * The RowScope receiver fits a Material Button's content parameter.
 */
val signInButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sign_in),
        style = AppTheme.typography.textNormal18)
}
/**
 * Fills the row width and centers the text so the label sits mid-button, adding 6 dp above and
 * below in the primary color.
 */
val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.forgot),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp, bottom = 6.dp),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.textNormal18,
        textAlign = TextAlign.Center
    )
}
