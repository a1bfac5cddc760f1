/*
 * Draws a 20dp close icon, inset 24dp from the start and top, that runs the given callback when
 * tapped, plus a preview for the design tool.
 */
package com.callefen.question.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.question.R

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source survives recomposition; the clickable uses it to
    // track presses for the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier is chained after the fixed padding, size and click handling, so it
    // adds to them rather than replacing them. The unbounded ripple can spread past the 20dp icon.
    Image(
        painter = painterResource(id = R.drawable.ic_close_blue),
        contentDescription = "",
        modifier = Modifier
            .padding(start = 24.dp, top = 24.dp)
            .size(20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
                onClick = onClick,
            )
            .then(modifier)
    )
}

@Preview(showBackground = false)
@Composable
fun ClosePreview() {
    CloseButton(
        onClick = {}
    )
}
