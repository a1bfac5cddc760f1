package com.callefen.hub.verify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.hub.R
import com.callefen.shared.theme.AppTheme

// Label of the birthdate dialog's primary button.
internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(5.dp), text = stringResource(R.string.done),
        style = AppTheme.typography.h5.bold,
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
