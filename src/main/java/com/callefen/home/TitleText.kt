package com.callefen.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.callefen.common.ui.AppTheme

/** A one-line toolbar title. */
@Composable
fun TitleText(title: String) {
    Text(
        text = title,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.textBold16
    )
}
