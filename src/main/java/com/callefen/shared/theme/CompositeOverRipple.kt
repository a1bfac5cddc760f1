/*
 * Builds a ripple theme from one color and installs it through LocalRippleTheme for a content
 * subtree; the file-level suppression permits the deprecated ripple theme API.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.callefen.shared.theme

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

class CompositeOverRipple private constructor(private val source:Color):RippleTheme {
    @Composable
    override fun defaultColor():Color{
        // Blends the source color over the neutral s500 tone, so a translucent source takes on
        // that tone.
        return source.compositeOver(ColorPalette.neutral1.s500)
    }

    @Composable
    override fun rippleAlpha():RippleAlpha{
        // Alpha uses the light-theme defaults for the source color.
        return RippleTheme.defaultRippleAlpha(source,true)
    }

    companion object{
        @Composable
        fun ColorRipple(color: Color,content: @Composable () -> Unit){
            CompositionLocalProvider(LocalRippleTheme provides CompositeOverRipple(color))
            { content() }
        }
    }
}
