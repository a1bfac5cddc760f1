/*
 * Draws a pill-shaped outlined button whose outline, ripple and content follow one content color,
 * with an optional loading state. SecondaryButton wraps a Material OutlinedButton in
 * CompositeOverRipple.ColorRipple tinted with contentColor and passes its content to
 * ButtonContent. ButtonContent sets the button text style. While loading, it lays the caller's
 * content out invisibly beneath LoadingContent's spinner, so the button keeps the size of its
 * content; otherwise it shows the content directly.
 */
package com.callefen.ixrovik.settings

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.CompositeOverRipple

/**
 * The border defaults to a 1 dp stroke in contentColor, so changing contentColor alone recolors
 * text, outline and ripple together.
 */
@Composable
public fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(percent = 50),
    contentColor: Color = AppTheme.colors.primary.s700,
    border: BorderStroke = BorderStroke(1.dp, contentColor),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {

    CompositeOverRipple.ColorRipple(contentColor) {
        // This fixed padding goes to OutlinedButton itself, while the caller's contentPadding is
        // applied again inside ButtonContent, so the two add up. For example, each side gets 10 dp
        // plus the caller's start or end padding.
        val padding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)
        // The enabled background stays transparent so only the outline shows. When disabled, the
        // button is instead filled with the theme's primary s700 and its content uses neutral2
        // s1100.
        val finalColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = AppTheme.colors.primary.s700,
            disabledContentColor = AppTheme.colors.neutral2.s1100,
        )

        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            border = border,
            colors = finalColors,
            contentPadding = padding,
            content = {
                ButtonContent(
                    contentPadding = contentPadding,
                    loading = loading,
                    contentColor = contentColor,
                    content = content
                )
            },
        )
    }
}

@Composable
private fun ButtonContent(
    contentPadding: PaddingValues,
    loading: Boolean = false,
    contentColor: Color = Color.White,
    content: @Composable RowScope.() -> Unit
) {
    ProvideTextStyle(AppTheme.typography.button.med) {
        // The row is at least 60 dp wide. wrapContentWidth lets it keep its own width and be
        // centered if the button offers more.
        Row(
            modifier = Modifier
                .widthIn(min = 60.dp)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (loading) {
                Box {
                    // Alpha 0 hides the content but it is still measured, so the Box takes the
                    // content's size and the spinner is centered over that space.
                    Row(
                        modifier = Modifier
                            .padding(contentPadding)
                            .alpha(0f),
                        content = content,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    )
                    LoadingContent(contentColor)
                }
            } else {
                Row(
                    modifier = Modifier.padding(contentPadding),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This adds 2 dp above and below the content, making it 4 dp taller than the
                    // content alone before contentPadding is added.
                    Row(
                        modifier = Modifier.padding(
                            top = 2.dp,
                            bottom = 2.dp
                        ),
                        content = content,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    )
                }
            }

        }
    }
}

@Composable
private fun BoxScope.LoadingContent(contentColor: Color) {
    // The spinner is centered in the Box and drawn in the content color with a 3 dp stroke.
    CircularProgressIndicator(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .align(Alignment.Center),
        color = contentColor,
        strokeWidth = 3.dp
    )
}
