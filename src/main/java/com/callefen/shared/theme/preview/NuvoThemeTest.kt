/*
 * Defines theme composition locals and a preview-only theme wrapper, and shows samples of the
 * typography styles and color swatches. NuvoThemeTest takes colors and typography (defaulting to
 * AppThemeTest), builds ripple and text-selection values from the blue primary color, and provides
 * all of them to its content. PreviewFont and PreviewColor wrap their sample rows in that theme,
 * then read styles and colors back through AppThemeTest.
 */
package com.callefen.shared.theme.preview

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.callefen.shared.theme.CompositeOverRipple
import com.callefen.shared.theme.NuvoColors
import com.callefen.shared.theme.NuvoPalette
import com.callefen.shared.theme.NuvoTypography

/**
 * Static local: readers are not tracked, so providing a new value recomposes the whole subtree
 * under the provider; the default NuvoTypography() applies where nothing is provided.
 */
internal val LocalTypography =
    staticCompositionLocalOf<NuvoTypography> { NuvoTypography() }

/**
 * Default typography tinted with the palette green; NuvoThemeTest re-provides whatever value is
 * current, so this default holds unless an outer provider sets one.
 */
internal val LocalTypographyGreen =
    staticCompositionLocalOf { NuvoTypography(color = NuvoPalette.Green.green) }
internal val LocalColors =
    staticCompositionLocalOf<NuvoColors> { NuvoColors() }


/**
 * Renders one line per typography style, each label drawn in its own style; the green variants
 * reuse the H3 to H5 labels.
 */
@Composable
private fun PreviewFont(){
    NuvoThemeTest(
        content = {
            Column(Modifier.padding(4.dp)) {
             ShowText("H1",AppThemeTest.typography.h1)
             ShowText("H2",AppThemeTest.typography.h2)
             ShowText("H3",AppThemeTest.typography.h3)
             ShowText("H4",AppThemeTest.typography.h4)
             ShowText("H5",AppThemeTest.typography.h5)
             ShowText("H6",AppThemeTest.typography.h6)
             ShowText("H3",AppThemeTest.typography.h3_green)
             ShowText("H4",AppThemeTest.typography.h4_green)
             ShowText("H5",AppThemeTest.typography.h5_green)

             ShowText("Para1",AppThemeTest.typography.para1)
             ShowText("Para2",AppThemeTest.typography.para2)
             ShowText("Para3",AppThemeTest.typography.para3)
             ShowText("Para4",AppThemeTest.typography.para4)

             ShowText("Subtitle",AppThemeTest.typography.subtitle)
             ShowText("Blockquote",AppThemeTest.typography.blockquote)
            }
        }
    )
}
/**
 * Lists the neutral scale from white to grey100, then the four primary colors, one swatch row
 * each.
 */
@Composable
private fun PreviewColor(){
    NuvoThemeTest(
        content = {
            Column(Modifier.padding(4.dp)) {
                ShowColor("White 01",AppThemeTest.colors.neutral.white01)
                ShowColor("White 02",AppThemeTest.colors.neutral.white02)
                ShowColor("Grey 10",AppThemeTest.colors.neutral.grey10)
                ShowColor("Grey 20",AppThemeTest.colors.neutral.grey20)
                ShowColor("Grey 30",AppThemeTest.colors.neutral.grey30)
                ShowColor("Grey 40",AppThemeTest.colors.neutral.grey40)
                ShowColor("Grey 50",AppThemeTest.colors.neutral.grey50)
                ShowColor("Grey 60",AppThemeTest.colors.neutral.grey60)
                ShowColor("Grey 65",AppThemeTest.colors.neutral.grey65)
                ShowColor("Grey 66",AppThemeTest.colors.neutral.grey66)
                ShowColor("Grey 70",AppThemeTest.colors.neutral.grey70)
                ShowColor("Grey 80",AppThemeTest.colors.neutral.grey80)
                ShowColor("Grey 90",AppThemeTest.colors.neutral.grey90)
                ShowColor("Grey 100",AppThemeTest.colors.neutral.grey100)
                ShowColor("Blue Dark",AppThemeTest.colors.primary.blueDark)
                ShowColor("Blue",AppThemeTest.colors.primary.blue)
                ShowColor("Green",AppThemeTest.colors.primary.green)
                ShowColor("Red",AppThemeTest.colors.primary.red)

            }
        }
    )
}


/**
 * Each row is split into two equal halves by the 0.5f weights: the name on the left, drawn in the
 * color itself, and a 50dp-high filled box on the right.
 */
@Composable
private fun ShowColor(name: String, color: Color) {
    val shape = RoundedCornerShape(10.dp)
    Row(Modifier.padding(4.dp)) {
        Text(
            name,
            modifier = Modifier
                .padding(end = 12.dp)
                .height(50.dp).weight(0.5f),
            textAlign = TextAlign.Center,
            color = color
        )
        Box(
            Modifier
                .background(color)
                .clip(shape)
                .weight(0.5f)
                .height(50.dp)
        )
    }
}

/**
 * The explicit fontSize overrides the style's own size, so every sample is 20sp; only the other
 * style attributes differ between rows.
 */
@Composable
internal fun ShowText(name:String,style:TextStyle) {
    Text(name,
        fontSize = 20.sp,
        style = style
    )
}


/**
 * Provides theme values to content: typography, the green typography, colors, ripple indication,
 * ripple theme and text selection colors.
 */
@Composable
private fun NuvoThemeTest(
    colors: NuvoColors = AppThemeTest.colors,
    typography: NuvoTypography = AppThemeTest.typography,
    content: @Composable () -> Unit,
) {

    val rippleIndication = rememberRipple()
    // remember has no keys, so these colors come from the colors passed on first composition and
    // are not rebuilt if a different colors argument arrives later; the background is the same
    // blue at 10% alpha.
    val selectionColors = remember {
        TextSelectionColors(
            handleColor = colors.primary.blue,
            backgroundColor = colors.primary.blue.copy(alpha = 0.1f)
        )
    }
    // Also keyed on nothing, so the ripple keeps the first blue it sees.
    val rippleTheme = remember { CompositeOverRipple(colors.primary.blue) }


    // All six locals are set in a single provider, so content sees them together.
    CompositionLocalProvider(
        LocalTypography provides typography,
        LocalTypographyGreen provides LocalTypographyGreen.current,
        LocalColors provides colors,
        LocalIndication provides rippleIndication,
        LocalRippleTheme provides rippleTheme,
        LocalTextSelectionColors provides selectionColors,
        content = content
    )
}
