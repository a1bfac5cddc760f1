/*
 * Describes how a day is drawn: each subtype gives a text color read from AppTheme while composing
 * and an optional composable painted behind the day number. The base class supplies the neutral
 * s1100 text color and no background, so None keeps both defaults and the others override one or
 * both. Selected and AnnotatedSelected paint the same primary circle, and Annotated paints a
 * neutral one.
 */
package com.callefen.question.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.callefen.shared.theme.AppTheme

internal sealed class DayHighlightMode {
    open val textColor: Color
        @Composable get() = AppTheme.colors.neutral2.s1100

    /**
     * Null means nothing is drawn behind the text; each override returns a Box that fills its
     * space with a circle.
     */
    open val background: (@Composable () -> Unit)? = null

    internal object None : DayHighlightMode()

    internal object OutOfBoundsDay : DayHighlightMode() {
        override val textColor: Color
            @Composable get() = AppTheme.colors.neutral2.s600
    }

    internal object TodayNotSelected : DayHighlightMode() {
        override val textColor: Color
            @Composable get() = AppTheme.colors.primary.s700
    }

    internal object Selected : DayHighlightMode() {
        override val textColor: Color
            @Composable get() = AppTheme.colors.neutral2.s100

        /**
         * The getter builds a new lambda on every read instead of storing one.
         */
        override val background: @Composable () -> Unit
            get() = {
                Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.primary.s700, shape = CircleShape))
            }
    }

    internal object Annotated : DayHighlightMode() {
        override val textColor: Color
            @Composable get() = AppTheme.colors.neutral2.s100

        override val background: @Composable () -> Unit
            get() = {
                Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.neutral2.s600, shape = CircleShape))
            }
    }

    internal object AnnotatedSelected : DayHighlightMode() {
        override val textColor: Color
            @Composable get() = AppTheme.colors.neutral2.s100
        override val background: @Composable () -> Unit
            get() = {
                Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.primary.s700, shape = CircleShape))
            }
    }
}
