package com.callefen.ixrovik.setup.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme

/**
 * Limited to one line with an ellipsis so a long translated label cannot wrap and grow the button;
 * the RowScope receiver lets this be passed straight into a Button content slot.
 */
internal val closeButtonLabel: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.close),
        modifier = Modifier.padding(5.dp),
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h5.bold,
    )
}
