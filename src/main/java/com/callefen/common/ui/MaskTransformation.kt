/*
 * Formats up to eight input characters by inserting a dash after the fourth and the sixth, and
 * maps cursor offsets between the raw and dashed text. Each filter call also stores its formatted
 * output, which callers read through annotated.
 */
package com.callefen.common.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class MaskTransformation: VisualTransformation {

    /**
     * This is a plain field, not Compose state, so writing it does not trigger recomposition by
     * itself.
     */
    private var annotatedString: String = ""

    val annotated get() = annotatedString

    override fun filter(text: AnnotatedString): TransformedText {

        val length = text.text.length

        val substring =
            if (length < 8) {
                text.text
            } else {
                text.text.substring(0..7)
            }

        // Inserts a dash after the 4th and the 6th digit
        val formatted = buildString {
            substring.forEachIndexed { i, c ->
                append(c)
                if (i == 3 || i == 5) {
                    append('-')
                }
            }
        }

        annotatedString = formatted

        return TransformedText(AnnotatedString(formatted), MM_DD_YYYYOffsetMapping)
    }

    private val MM_DD_YYYYOffsetMapping = object : OffsetMapping {
        // Raw offset 6, just before the seventh digit, maps to 8 in 1234-56-78, after both dashes.
        override fun originalToTransformed(offset: Int): Int {
            return when {
                offset <= 3 -> offset
                offset <= 5 -> offset + 1
                offset <= 7 -> offset + 2
                else -> 10
            }
        }

        // Transformed 5, just after the first dash, maps back to raw 4, and transformed 8 maps
        // back to 6.
        override fun transformedToOriginal(offset: Int): Int {
            return when {
                offset <= 3 -> offset
                offset <= 6 -> offset - 1
                offset <= 8 -> offset - 2
                else -> 8
            }
        }
    }

}
