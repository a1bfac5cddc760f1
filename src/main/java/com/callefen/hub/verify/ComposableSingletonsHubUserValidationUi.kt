package com.callefen.hub.verify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.R
import com.callefen.shared.theme.AppTheme

// Label of the sign-in primary button.
internal val signInButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.sign_in))
}

// Label of the help text button.
internal val needHelpButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.neutral2.s100,
        text = stringResource(R.string.need_help, "555-555-0100"),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.button.small,
    )
}
