/*
 * Holds reusable sign-out button content: a composable with a RowScope receiver so it fits
 * Row-based slots, showing the sign_out string in the theme's textNormal16 style.
 */
package com.callefen.aria.view.profile.myprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.common.ui.AppTheme
import com.callefen.home.R

val signOutButtonContent: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.sign_out),
        style = AppTheme.typography.textNormal16
    )
}
