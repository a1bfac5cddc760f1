/*
 * Shortens a product name to its leading words. It stops before any word containing a parenthesis
 * or at the first dosage-like word, then cuts trailing lone hyphens.
 */
package com.callefen.medicine.repository

import java.util.Locale
import javax.inject.Inject

class ProductNameMapper @Inject constructor() : Mapper<String, String>() {

    override fun map(from: String): String {
        val words = from
            .split(' ')
            .filter { it.isNotBlank() }
            .takeWhile { !it.contains('(') }

        // A word counts as dosage-like when it has a digit plus one of %, ., /, mg, ml or mcg. If
        // no word matches, all words are kept.
        val stopIndex = words.indexOfFirst { word ->
            val w = word.lowercase(Locale.ENGLISH)

            // contains digit AND looks like dosage
            w.any { it.isDigit() } && (w.contains('%') || w.contains('.') || w.contains('/') || w.contains("mg") || w.contains("ml") || w.contains("mcg"))
        }.takeIf { it != -1 } ?: words.size

        val trimmedWords = words.take(stopIndex)

        // Example: "Foo - 5mg" stops at "5mg", leaving Foo and -. The hyphen is then cut, giving
        // "Foo". An empty or hyphen-only name returns "".
        val lastMeaningfulIndex = trimmedWords.indexOfLast { it != "-" }.takeIf { it != -1 } ?: return ""

        return trimmedWords
            .take(lastMeaningfulIndex + 1)
            .joinToString(" ")
    }

    override fun reverse(to: String): String {
        TODO("not implemented")
    }
}
