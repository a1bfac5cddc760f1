/*
 * Shows text whose links can be tapped, passing the tapped link to a callback. LinkText builds the
 * annotated string through LinkDetector, then maps the tap offset back to a "URL" annotation, so
 * taps on plain text do nothing. Two previews show the light and dark colour pairs.
 */
package com.callefen.common.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.callefen.common.ui.AppTheme

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    linkColor: Color = LinkDetector.onDark(),
    onClicked: (url: String) -> Unit = {}
) {
    val linkDetector: LinkDetector = remember { LinkDetector() }
    // Rebuilt on every recomposition, since only the detector itself is remembered.
    val annotatedString = linkDetector.getAnnotatedString(text, linkColor)

    // Keyed on the string and callback so the handler never reads a stale string; a zero-width
    // range at the offset returns the annotation covering the tapped character.
    val onClick = remember<(Int) -> Unit>(annotatedString, onClicked) {
        { offset: Int ->
            annotatedString
                .getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()
                ?.let { range -> onClicked(range.item) }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        onClick = onClick
    )

}

@Preview
@Composable
fun PreviewOnLight() {
    Column(
        modifier = Modifier
            .background(Color.White)
    ) {
        LinkText(
            modifier = Modifier,
            text = "hello http://www.google.com yes",
            style = AppTheme.typographyLibrary.h5.reg.copy(color = Color.Cyan),
            linkColor = LinkDetector.onLight(),

        )
    }
}

@Preview
@Composable
fun PreviewOnDark() {
    Column(
        modifier = Modifier
            .background(Color.Blue)
    ) {
        LinkText(
            modifier = Modifier,
            text = "hello nvh://www.google.com yes",
            style = AppTheme.typographyLibrary.h5.reg.copy(color = LinkDetector.onLight()),
            linkColor = LinkDetector.onDark(),

            )
    }
}
