/*
 * Builds a Compose Paragraph for a string so a caller can measure it against the width that a
 * BoxWithConstraints offers. Each call reads shrunkFontSize at that moment, so a caller that
 * lowers the size and calls again gets a fresh layout at the new size. It must run inside
 * composition, because it reads LocalDensity and LocalFontFamilyResolver.
 */
package com.callefen.hub.verify

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import kotlin.collections.emptyList
import kotlin.math.ceil

/**
 * The explicit style values are merged over baseStyle, so each non-null or specified one replaces
 * the base value, and a null or unspecified one keeps it.
 */
class AutoSizeTextCalculateIntrinsics(
    private val baseStyle: TextStyle,
    private val color: Color,
    private val shrunkFontSize: MutableState<TextUnit>,
    private val fontWeight: FontWeight?,
    private val fontStyle: FontStyle?,
    private val fontFamily: FontFamily?,
    private val letterSpacing: TextUnit,
    private val textDecoration: TextDecoration?,
    private val textAlign: TextAlign?,
    private val lineHeight: TextUnit,
    private val text: String,
    private val maxLines: Int,
    private val scope: BoxWithConstraintsScope
) {
    // Lays out the text at the current shrunk font size, limited to the available width.
    @Composable
    operator fun invoke(): Paragraph {
        // Ellipsis is off and maxLines caps the line count, so any overflow shows up in the
        // result, for example through didExceedMaxLines, instead of being hidden.
        return Paragraph(
            text = text,
            style = baseStyle.merge(
                TextStyle(
                    color = color,
                    fontSize = shrunkFontSize.value,
                    fontWeight = fontWeight,
                    fontStyle = fontStyle,
                    fontFamily = fontFamily,
                    letterSpacing = letterSpacing,
                    textDecoration = textDecoration,
                    textAlign = textAlign ?: TextAlign.Unspecified,
                    lineHeight = lineHeight
                )
            ),
            constraints = Constraints(0, with(LocalDensity.current) {
                // The width in dp is turned into pixels and rounded up, so 100.4 px becomes 101
                // and the text is never given less room than the box has; the height is left
                // unbounded.
                ceil(scope.maxWidth.toPx()).toInt()
            }),
            density = LocalDensity.current,
            fontFamilyResolver = LocalFontFamilyResolver.current,
            placeholders = emptyList(),
            spanStyles = emptyList(),
            maxLines = maxLines,
            ellipsis = false
        )
    }
}
