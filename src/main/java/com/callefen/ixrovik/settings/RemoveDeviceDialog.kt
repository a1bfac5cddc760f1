package com.callefen.ixrovik.settings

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
  * One ellipsized line keeps a long translation from making the button taller.
  */
 val removeDevicePrimaryLabel: @Composable RowScope.() -> Unit = {
     Text(
         stringResource(R.string.remove),
         modifier = Modifier.padding(5.dp),
         color = Color.White,
         style = AppTheme.typography.h5.bold,
         softWrap = false,
         maxLines = 1,
         overflow = TextOverflow.Ellipsis
     )
 }

/**
 * Same padding, style and one-line rule as the primary label, so both buttons lay out alike.
 */
val removeDeviceSecondaryLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.cancel),
        modifier = Modifier.padding(5.dp),
        color = AppTheme.colors.primary.s700,
        style = AppTheme.typography.h5.bold,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
