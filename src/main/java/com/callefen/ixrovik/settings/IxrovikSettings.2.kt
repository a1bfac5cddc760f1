package com.callefen.ixrovik.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme

/**
 * RowScope receiver matches a Compose button content slot. White text needs a filled background;
 * one ellipsized line stops long translations growing the button.
 */
val ixrovikPrimaryLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.save_n_quit),
        modifier = Modifier.padding(5.dp),
        color = Color.White,

        style = AppTheme.typography.h5.med,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Unlike the primary label, this one may wrap.
 */
val ixrovikSecondaryLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.remove),
        color = AppTheme.colors.error.s700,
        style = AppTheme.typography.h5.med
    )
}
