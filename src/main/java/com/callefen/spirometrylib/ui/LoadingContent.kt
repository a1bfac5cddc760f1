/*
 * Draws a centred progress spinner in the caller's colour with a thin 3dp stroke; as a BoxScope
 * extension it can only be called inside a Box's content.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.LoadingContent(contentColor: Color) {
    // IntrinsicSize.Min sizes the height to the indicator's own minimum rather than stretching to
    // the Box.
    CircularProgressIndicator(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .align(Alignment.Center),
        color = contentColor,
        strokeWidth = 3.dp
    )
}
