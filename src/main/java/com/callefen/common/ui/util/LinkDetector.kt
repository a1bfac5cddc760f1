/*
 * Turns plain text into styled text whose links are underlined, coloured and tagged with a "URL"
 * annotation holding the link, and can list a text's links. Both use one regex: getAnnotatedString
 * copies the plain text between matches in order, while extractLinks collects matched values.
 */
package com.callefen.common.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.callefen.common.ui.AppTheme

class LinkDetector {

    // Matches http(s) web links and the app's own nvh:// links
    private val urlRegex =
        "(https?://[\\w-]+(\\.[\\w-]+)+(/[\\w-./?%&=@]*)?|http://[\\w-]+(\\.[\\w-]+)+(/[\\w-./?%&=@]*)?|nvh://[\\w-./]+)".toRegex()


    /**
     * The link colour defaults to opaque black when the caller gives none.
     */
    fun getAnnotatedString(text: String, linkColor: Color = Color(0xFF000000)): AnnotatedString {
        var lastIndex = 0
        return buildAnnotatedString {
            // Matching runs on a copy lowercased char by char, so uppercase schemes are found and
            // the ranges line up with the original text, whose link is the one handed on.
            urlRegex.findAll(text.map { it.lowercaseChar() }.joinToString(""))
                .forEach {
                    val first = it.range.first
                    val last = it.range.last + 1

                    append(text.substring(lastIndex, first))
                    pushStringAnnotation(
                        tag = "URL",
                        annotation = text.substring(it.range)
                    )
                    withStyle(
                        style = SpanStyle(
                            color = linkColor,
                            textDecoration = TextDecoration.Underline,
                        )
                    ) {
                        append(text.substring(it.range))
                    }
                    // Closes the annotation so text after the link is not tagged.
                    pop()
                    lastIndex = last
                }
            append(text.substring(lastIndex))
        }
    }

    fun extractLinks(text: String): List<String> {
        // Runs on the text as given, not lowercased, so a scheme written in uppercase is not
        // listed here.
        val matches = urlRegex.findAll(text)
        return matches.map {
            it.value
        }.toList()
    }

    /**
     * These colours read AppTheme and are composable, so they can only be called during
     * composition.
     */
    companion object {
        @Composable
        fun onLight() = AppTheme.colorsLibrary.primary.s700

        @Composable
        fun onDark() = AppTheme.colorsLibrary.white

    }

}
