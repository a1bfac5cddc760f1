/*
 * Keeps the password-reset form's composable slot lambdas as top-level values, each drawing
 * localized text in an AppTheme typography style.
 */
package com.callefen.aria.view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme

val emailAddressLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.email_address), style = AppTheme.typography.textNormal14)
}
/**
 * The RowScope receiver matches the content slot of a Material Button, so this can be passed there
 * directly.
 */
val resetPasswordButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.reset_password), style = AppTheme.typography.textNormal16)
}
