/*
 * Defines composable lambdas, stored as top-level values, that supply the session details screen's
 * title, navigation icon and delete button content, so callers pass them into slots rather than
 * building them inline. Each one reads text through stringResource, so it must be invoked inside
 * composition.
 */
package com.callefen.spirometrylib.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.AppTheme
import com.callefen.spirometrylib.R
import com.callefen.translation.R as TranslationR

@Suppress("UnusedReceiverParameter")
internal val sessionDetailsTitle: @Composable () -> Unit = {
    TitleText(R.string.session_details)
}

@Suppress("MaxLineLength", "UnusedReceiverParameter")
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = stringResource(TranslationR.string.back)
    )
}

/**
 * The RowScope receiver matches a row-based button content slot. The color and text style come
 * from AppTheme, so the label follows the current theme's red and its button typography.
 */
@Suppress("UnusedReceiverParameter")
internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        color = AppTheme.colors.colorRed,
        textAlign = TextAlign.Center,
        style = AppTheme.typographyLibrary.button.med
    )
}
