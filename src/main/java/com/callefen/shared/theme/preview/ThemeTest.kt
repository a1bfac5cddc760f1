/*
 * Renders design previews of the app theme: one preview shows sample text, and another lists every
 * defined palette colour as a labelled swatch. Both previews wrap their content in
 * DefaultNuvoTheme and read AppTheme values inside that block. ShowColor draws one name-and-swatch
 * row and ShowText draws one line of text.
 */
package com.callefen.shared.theme.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.DefaultNuvoTheme

@Preview("Fonts", showBackground = true)
@Composable
private fun PreviewFont() {
    DefaultNuvoTheme {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            // Passes TextStyle.Default, so the preview shows the base style with only the colour
            // that ShowText adds.
            ShowText("Default", TextStyle.Default)
        }
    }
}

/**
 * Together with PreviewLightDark, these annotations produce several renderings of the same
 * palette, including light and dark variants.
 */
@Preview("Colors", showBackground = true)
@PreviewLightDark
@Composable
private fun PreviewColor() {
    DefaultNuvoTheme {
        // The neutral.white background puts every swatch on the theme's own white rather than the
        // preview canvas.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.neutral.white, RectangleShape)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Each group is turned into a map by toFullMap and walked in that map's order. Entries
            // equal to Color.Unspecified are skipped, so unset slots draw no row. The same filter
            // repeats for each group, in a fixed order from primary through aliases.
            AppTheme.colors.primary.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.neutral.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.accent.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.blue.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.purple.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.red.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.yellow.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.green.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.teal.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
            AppTheme.colors.aliases.toFullMap().forEach (action = {
                if(it.value != Color.Unspecified) {
                    ShowColor(it.key, it.value)
                }
            })
        }
    }
}

@Composable
private fun ShowColor(name: String, color: Color){
    // The shape is used only by the swatch's clip.
    val shape = RoundedCornerShape(10.dp)
    Row(
        modifier = Modifier.padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The text and the box both take weight 0.5f, so each gets half the row's width. The 12.dp
        // end padding falls inside the name's half.
        Text(text = name,
            modifier = Modifier
                .padding(end = 12.dp)
                .height(50.dp)
                .weight(0.5f),
            textAlign = TextAlign.Center,
            )
        // The 50.dp height matches the label's height, so the top-aligned row keeps the name and
        // the swatch level.
        Box(modifier = Modifier
            .background(color)
            .clip(shape)
            .weight(0.5f)
            .height(50.dp))
    }
}

@Composable
internal fun ShowText(name: String, style: TextStyle) {
    // An explicit color argument on Text takes precedence over the colour in style, so every
    // sample is drawn in primary.s700.
    Text(
        text = name,
        color = AppTheme.colors.primary.s700,
        style = style,
    )
}
