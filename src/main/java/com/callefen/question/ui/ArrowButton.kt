/*
 * Provides two arrow controls, a bare left chevron and a right chevron with a "next" label. Both
 * choose between an enabled and a disabled chevron drawable, accept clicks only when enabled, and
 * hide by setting alpha to zero, so a hidden control still takes up its layout space.
 * PreviousButton hands its left-chevron resources to the private ArrowButtonButton.
 * NextButtonWithText builds its own ConstraintLayout so that the label and the arrow form a single
 * click target.
 */
package com.callefen.question.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.question.R
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.ColorPalette
import com.callefen.shared.theme.color

@Composable
fun PreviousButton(
    enabled: Boolean,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ArrowButtonButton(
        enabledImage = R.drawable.ic_chevron_left,
        disabledImage = R.drawable.ic_chevron_left_disabled,
        contentDescription = stringResource(R.string.previous),
        enabled = enabled,
        visible = visible,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
fun NextButtonWithText(
    enabled: Boolean,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // The click handler sits on the whole layout, so tapping the label also triggers onClick, and
    // the unbounded ripple may spread past the layout bounds. Whether clicks are accepted depends
    // only on enabled, not on visible.
    ConstraintLayout(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
                enabled = enabled,
                onClick = onClick,
            )
            .wrapContentHeight()
            .alpha(if (visible) 1f else 0f),
    ) {
        val (text, image) = createRefs()

        // When disabled, the label dims to 0.3 alpha rather than switching resources. It sits 8 dp
        // to the left of the arrow, with its top and bottom linked to the arrow so that it centres
        // vertically on the 25 dp icon.
        val textModifier = Modifier
            .alpha(if (enabled) 1f else 0.3f)
            .constrainAs(text) {
                end.linkTo(image.start, margin = 8.dp)
                top.linkTo(image.top)
                bottom.linkTo(image.bottom)
            }
        Text(
            text = stringResource(R.string.next),
            modifier = textModifier,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button.med.color(ColorPalette.primary.s700),
        )

        val arrowImage = if (enabled) {
            painterResource(id = R.drawable.ic_chevron_right)
        } else {
            painterResource(id = R.drawable.ic_chevron_right_disabled)
        }
        val imageModifier = Modifier
            .constrainAs(image) {
                // Only the end is constrained, which pins the arrow to the right edge and places
                // the label to the left of it.
                end.linkTo(parent.end)
            }
            .alpha(if (visible) 1f else 0f)
            .size(25.dp)
        Image(
            painter = arrowImage,
            contentDescription = stringResource(id = R.string.next),
            modifier = imageModifier,
        )
    }
}

@Composable
private fun ArrowButtonButton(
    @DrawableRes enabledImage: Int,
    @DrawableRes disabledImage: Int,
    contentDescription: String,
    enabled: Boolean,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val painter = if (enabled) {
        painterResource(id = enabledImage)
    } else {
        painterResource(id = disabledImage)
    }
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier is chained after the alpha, the fixed 25 dp size and the click
    // handling, so it acts inside that 25 dp box rather than changing the size of the click
    // target.
    val imageModifier = Modifier
        .alpha(if (visible) 1f else 0f)
        .size(25.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false),
            enabled = enabled,
            onClick = onClick,
        ).then(modifier)

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = imageModifier,
    )
}
