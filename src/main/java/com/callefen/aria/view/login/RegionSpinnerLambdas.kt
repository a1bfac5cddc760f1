package com.callefen.aria.view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.R

/**
 * R comes from com.callefen.common.ui, so this string resolves from that module.
 */
val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.sign_in_btn_retry), style = AppTheme.typography.textNormal16)
}
