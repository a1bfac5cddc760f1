/*
 * Turns Markdown text into a Compose AnnotatedString: commonmark parses it with block types turned
 * off, then buildFrom walks the node tree depth-first, appending text and wrapping emphasis,
 * strong emphasis and links in span styles. Link text also carries a "URL" string annotation
 * holding the destination. Hard and soft line breaks become newlines, and any other node only adds
 * its children.
 */
package com.callefen.shared.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser

class AnnotatedStringBuilder {
    companion object {
        fun parse(input: String): AnnotatedString {
            val parser = Parser.builder().enabledBlockTypes(emptySet()).build()
            val node = parser.parse(input)
            return AnnotatedStringBuilder().also { it.buildFrom(node) }.builder.toAnnotatedString()
        }
    }

    val builder = AnnotatedString.Builder()

    /**
     * Renders node and then each following sibling in order, recursing into children; every pushed
     * style is popped in finally, so an exception cannot leave a span open.
     */
    internal fun buildFrom(node: Node) {
        var currentNode: Node? = node
        while (currentNode != null) {
            when (currentNode) {
                is Emphasis ->
                    with(builder) {
                        val index = pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                        try {
                            buildFrom(currentNode.firstChild)
                        } finally {
                            pop(index)
                        }
                    }

                is StrongEmphasis ->
                    with(builder) {
                        val index = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        try {
                            buildFrom(currentNode.firstChild)
                        } finally {
                            pop(index)
                        }
                    }

                is Text ->
                    with(builder) {
                        append(currentNode.literal)
                    }

                is Link ->
                    with(builder) {
                        val index = pushStyle(SpanStyle(color = Color.Blue))
                        try {
                            val destination = currentNode.destination
                            // The inner pop() closes this annotation right after the link text,
                            // before pop(index) closes the blue style.
                            pushStringAnnotation("URL", destination)
                            buildFrom(currentNode.firstChild)
                            pop()
                        } finally {
                            pop(index)
                        }
                    }

                is HardLineBreak, is SoftLineBreak ->
                    with(builder) {
                        append("\n")
                    }

                else ->
                    currentNode.firstChild?.let { buildFrom(it) }
            }
            // Following next is what lets one call render a whole run of siblings.
            currentNode = currentNode.next
        }
    }
}
