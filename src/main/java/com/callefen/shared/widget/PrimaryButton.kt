/*
 * Draws a rounded, filled primary-action button that can show a spinner in place of its label
 * without changing size. PrimaryButton fixes the background to the primary palette color and
 * passes everything else to BasePrimaryButton, which sets up a Material3 Button inside
 * CompositeOverRipple.ColorRipple. ButtonContent then applies the label text style, the caller's
 * padding and a 60dp minimum width. It either shows the content or hides it beneath
 * LoadingContent's progress indicator.
 */
package com.callefen.shared.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.CompositeOverRipple
import com.callefen.shared.theme.DefaultNuvoTheme

/**
 * The Primary filled button
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = ButtonPalette.onPrimary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the background is chosen here, and every argument is passed on explicitly, so
    // BasePrimaryButton's own defaults are not used on this path.
    BasePrimaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        contentColor = contentColor,
        contentPadding = contentPadding,
        buttonBackground = ButtonPalette.primary,
        loading = loading,
        content = content,
    )
}

@Composable
private fun BasePrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = ButtonPalette.onPrimary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    buttonBackground: Color = ButtonPalette.primary,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    CompositeOverRipple.ColorRipple(contentColor) {
        // With elevation set to null the button draws no shadow, and the disabled colors come from
        // ButtonPalette whatever contentColor is passed.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = buttonBackground,
                contentColor = contentColor,
                disabledContainerColor = ButtonPalette.colorPrimaryDisabled,
                disabledContentColor = ButtonPalette.disabledContentColor
            ),
            elevation = null,
            // The outer button padding is fixed; the caller's padding is applied inside ButtonContent
            contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
            content = { ButtonContent(contentPadding, loading, contentColor, content) }
        )
    }
}

/**
 * The horizontal inset is the Button's fixed 10dp plus the caller's padding. With
 * ButtonDefaults.ContentPadding (24dp horizontal, 8dp vertical) that comes to 34dp per side and
 * 14dp top and bottom, plus 2dp more vertically when not loading.
 */
@Composable
private fun ButtonContent(
    contentPadding: PaddingValues,
    loading: Boolean = false,
    contentColor: Color = Color.White,
    content: @Composable RowScope.() -> Unit
) {
    // Putting contentColor into the text style makes text inside content use the same color as the
    // Button's content color, so callers do not have to set it.
    ProvideTextStyle(AppTheme.typography.button.med.copy(color = contentColor)) {
        // Because widthIn(min = 60.dp) is followed by wrapContentWidth, content narrower than 60dp
        // is centered in a 60dp row, while wider content sets the width itself.
        Row(
            modifier = Modifier
                .widthIn(min = 60.dp)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (loading) {
                // The invisible content keeps the button's size while the spinner is shown on top
                Box(contentAlignment = Alignment.TopStart) {
                    // A Box takes the size of its largest child, so the hidden row normally fixes
                    // the size and the indicator is centered over it.
                    Row(
                        modifier = Modifier
                            .padding(contentPadding)
                            .alpha(0f)
                            ,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = content,
                    )
                    LoadingContent(contentColor)
                }
            } else {
                Row(
                    modifier = Modifier.padding(contentPadding),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This extra 2dp above and below the label applies only when the button is not
                    // loading.
                    Row(
                        modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = content)
                }
            }
        }
    }
}

@Composable
private fun BoxScope.LoadingContent(contentColor: Color) {
    // The spinner is drawn in contentColor, so it stands out against the background the same way
    // the label does.
    CircularProgressIndicator(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .align(Alignment.Center),
        color = contentColor,
        strokeWidth = 3.dp
    )
}

@Preview
@Composable
private fun ButtonsPreview() = DefaultNuvoTheme {

}
