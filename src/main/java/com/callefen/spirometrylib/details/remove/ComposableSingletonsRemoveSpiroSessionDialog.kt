/*
 * Supplies the text labels for the two buttons of the remove-session dialog as composable lambdas
 * that run in a button's RowScope. Both labels use 5 dp padding, the bold h5 style and a single
 * line that ends in an ellipsis when too long. They differ only in their string resource and
 * colour.
 */
package com.callefen.spirometrylib.details.remove

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.callefen.shared.theme.AppTheme
import com.callefen.spirometrylib.R

/**
 * The delete label uses the s700 shade of the error palette. As a top-level val, it holds one
 * lambda instance that every caller shares.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:filename")
internal val deleteButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.delete),
        modifier = Modifier.padding(5.dp),
        color = AppTheme.colors.error.s700,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h5.bold
    )
}

/**
 * The cancel label uses the light s100 shade of the neutral1 palette.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:filename")
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.cancel),
        modifier = Modifier.padding(5.dp),
        color = AppTheme.colors.neutral1.s100,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h5.bold
    )
}
