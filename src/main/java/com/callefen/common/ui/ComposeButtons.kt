/*
 * Themed Material buttons for Compose, each built from a Material Button or OutlinedButton with
 * fixed inner padding and colors taken from AppTheme. The caller's content goes through
 * ButtonContent, which sets the text style, enforces a minimum width and, when loading, overlays a
 * progress spinner on the hidden content. Most variants wrap the button in
 * CompositeOverRipple.ColorRipple with the content color, so the ripple follows that color. The
 * three filled variants share BasePrimaryButton and differ only in the background and content
 * colors they pass in.
 */
package com.callefen.common.ui

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.CompositeOverRipple

/**
 * Outlined pill with a transparent background. The contentPadding parameter is not applied to the
 * button itself, which always uses 10dp horizontal and 6dp vertical padding; it is handed to
 * ButtonContent as the inner content padding. Loading is not exposed, so ButtonContent runs with
 * its defaults (no spinner).
 */
@Composable
fun AriaRadioButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    border: BorderStroke = BorderStroke(width = 1.dp, color = AppTheme.colors.primary),
    contentColor: Color = AppTheme.colors.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) = CompositeOverRipple.ColorRipple(contentColor) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = AppTheme.colors.primary,
            disabledContentColor = AppTheme.colors.disabledContentColor

        ),
        contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)

    ) {
        ButtonContent(contentPadding = contentPadding, content = content)
    }

}

/**
 * Selection is expressed through the enabled flag: when isSelected is true the button is disabled,
 * so it takes the disabled colors (primary fill, disabledContentColor text) and ignores taps.
 * Tapping an already selected range therefore never calls onClick. Unlike the other variants, the
 * button keeps OutlinedButton's default padding and renders plain text in the limited-scale
 * typography.
 */
@Composable
fun AriaRangeSwitchButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    shape: Shape = RoundedCornerShape(50),
    border: BorderStroke = BorderStroke(width = 1.dp, color = AppTheme.colors.primary),
    contentColor: Color = AppTheme.colors.primary,
    text: String
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = !isSelected,
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = AppTheme.colors.primary,
            disabledContentColor = AppTheme.colors.disabledContentColor
        ),
    ) {
        Text(text = text, style = AppTheme.typographyLimitedScale.textNormal14)

    }
}

/**
 * Passes its arguments to BasePrimaryButton by position. Base declares contentPadding before
 * buttonBackground and content before the two disabled colors, which is not this function's order.
 * Any reordering here or in Base must keep the call's sequence in step, or colors and padding will
 * silently swap.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.onPrimary,
    buttonBackground: Color = AppTheme.colors.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    disabledBackgroundColor: Color = AppTheme.colors.colorPrimaryDisabled,
    disabledContentColor: Color = AppTheme.colors.disabledContentColor,
    content: @Composable RowScope.() -> Unit
) {
    BasePrimaryButton(
        onClick,
        modifier,
        enabled,
        shape,
        contentColor,
        contentPadding,
        buttonBackground,
        loading,
        content,
        disabledBackgroundColor,
        disabledContentColor
    )
}

/**
 * Inverted filled button: the background is AppTheme onPrimary and the content is primary. The
 * disabled colors fall back to Base's defaults.
 */
@Composable
fun OnPrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    BasePrimaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        contentColor = contentColor,
        contentPadding = contentPadding,
        buttonBackground = AppTheme.colors.onPrimary,
        loading = loading,
        content = content
    ) }

/**
 * Same as OnPrimaryButton but with a transparent fill, so only the content and the ripple are
 * tinted.
 */
@Composable
fun OnPrimaryButtonTransparent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    BasePrimaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        contentColor = contentColor,
        contentPadding = contentPadding,
        buttonBackground = Color.Transparent,
        loading = loading,
        content = content
    ) }

/**
 * Shared body of the filled variants. The fixed 10dp/6dp padding belongs to the button, while the
 * contentPadding argument becomes extra padding inside ButtonContent around the caller's content.
 */
@Composable
private fun BasePrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.onPrimary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    buttonBackground: Color = AppTheme.colors.primary,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
    disabledBackgroundColor: Color = AppTheme.colors.colorPrimaryDisabled,
    disabledContentColor: Color = AppTheme.colors.disabledContentColor
) {
    // Wrapping the button lets the press ripple take contentColor instead of the theme default.
    CompositeOverRipple.ColorRipple(contentColor) {
        // elevation = null removes the Material shadow, so the button renders flat.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            elevation = null,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonBackground,
                contentColor = contentColor,
                disabledBackgroundColor = disabledBackgroundColor,
                disabledContentColor = disabledContentColor
            ),
            contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)
        ) {
            ButtonContent(contentPadding, loading, contentColor, content)
        }
    }
}

/**
 * The default border color is the contentColor parameter, because Kotlin evaluates default
 * expressions after the earlier parameters. Passing a custom contentColor therefore recolors the
 * border too, unless a border is given explicitly.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.primary,
    border: BorderStroke = BorderStroke(width = 1.dp, color = contentColor),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) = CompositeOverRipple.ColorRipple(contentColor) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = AppTheme.colors.primary,
            disabledContentColor = AppTheme.colors.disabledContentColor
        ),
        contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)
    ) {
        ButtonContent(contentPadding, loading, contentColor, content)
    }

}

/**
 * Unlike SecondaryButton, this variant is not wrapped in ColorRipple, so its ripple uses the
 * surrounding default. Button padding is only 0.1dp on each side, so its size comes almost
 * entirely from ButtonContent's contentPadding and content.
 */
@Composable
fun SecondaryButtonSmall(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(50),
    contentColor: Color = AppTheme.colors.primary,
    border: BorderStroke = BorderStroke(width = 1.dp, color = contentColor),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) =

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = AppTheme.colors.primary,
            disabledContentColor = AppTheme.colors.disabledContentColor
        ),
        contentPadding = PaddingValues(start = 0.1.dp, top = 0.1.dp, end = 0.1.dp, bottom = 0.1.dp)
    ) {
        ButtonContent(contentPadding, loading, contentColor, content)
    }

/**
 * Lays out button content inside a row with a 60dp minimum width and centered alignment. The row
 * wraps its width, so wider content grows the button past 60dp. contentColor only tints the
 * loading spinner, and its White default applies to callers that don't pass it, such as
 * AriaRadioButton.
 */
@Composable
internal fun ButtonContent(
    contentPadding: PaddingValues,
    loading: Boolean = false,
    contentColor: Color = Color.White,
    content: @Composable RowScope.() -> Unit
) {
    ProvideTextStyle(AppTheme.typography.textNormal) {
        Row(
            modifier = Modifier
                .widthIn(min = 60.dp)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box stacks the hidden content and the spinner in one slot, so the spinner sits
            // centered over the area the content would occupy.
            if (loading) {
                // Content stays invisible so the button keeps its size while the indicator is shown
                Box {
                    Row(
                        modifier = Modifier
                            .padding(contentPadding)
                            .alpha(0f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        content()
                    }
                    // Drawn after the hidden row, so it is layered on top and aligned to the Box
                    // center.
                    LoadingContent(contentColor)
                }
            } else {
                // In this branch the content gets an extra 2dp top and bottom inside
                // contentPadding. The loading branch has no such padding, so its content row is
                // 4dp shorter.
                Row(
                    modifier = Modifier.padding(contentPadding),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        content()
                    }
                }
            }
        }

    }
}

/**
 * Declared on BoxScope so it can use align(Alignment.Center) inside ButtonContent's Box. It is
 * drawn in the button's content color with a 3dp stroke, so it contrasts with the background just
 * as the text does.
 */
@Composable
private fun BoxScope.LoadingContent(contentColor: Color) = CircularProgressIndicator(
    modifier = Modifier
        .height(IntrinsicSize.Min)
        .align(Alignment.Center),
    color = contentColor,
    strokeWidth = 3.dp
)

/**
 * Preview entry point, wrapped in DefaultNuvoTheme.
 */
@Composable
@DefaultPreview
fun ButtonsPreview() {
    DefaultNuvoTheme {

    }
}
