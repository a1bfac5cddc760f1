package com.callefen.aria.data.mapper

import java.util.Locale
import javax.inject.Inject

class ProductNameMapper @Inject constructor() : Mapper<String, String>() {

    // Returns a potentially shortened version of the medication for display within the app
    // eg Buscofen Joint & Pain Relief Tablets 100mg/325mg -> Buscofen Joint & Pain Relief Tablets
    override fun map(from: String): String {
        // Tokens are split on single spaces, and blank tokens are dropped so repeated spaces add
        // nothing.
        var tokens = from
            .split(' ')
            .filter { it.isNotBlank() }

        // Remove ( and subsequent elements
        tokens.indexOfFirst { it.contains('(') }
            .takeIf { it != -1 }
            ?.let {
                // Keeps only the tokens before index it. For example, 6 tokens with "(" at index 4
                // keep 4.
                tokens = tokens.dropLast(tokens.size - it)
            }

        // Remove the first element containing a digit and one of % . / mg ml mcg, and subsequent elements
        tokens.map { it.lowercase(Locale.ENGLISH) }
            .indexOfFirst { token ->
                token.any { it.isDigit() } &&
                    (token.contains('%') || token.contains('.') || token.contains('/') ||
                        token.contains("mg") || token.contains("ml") || token.contains("mcg"))
            }
            .takeIf { it != -1 }
            ?.let {
                // "100mg/325mg" has a digit and "/", so it and everything after it are cut.
                tokens = tokens.dropLast(tokens.size - it)
            }

        // Remove trailing - elements
        tokens.let { it.listIterator(it.size) }
            .run {
                while (hasPrevious()) {
                    if (previous() != "-") {
                        // After previous(), nextIndex() is that token's index. Adding 1 keeps
                        // everything up to the last token that is not "-".
                        return tokens.take(nextIndex() + 1).joinToString(" ")
                    }
                }
            }

        // Reached when no tokens are left or every token is "-". It gives an empty string.
        return emptyList<String>().joinToString(" ")
    }

    override fun reverse(to: String): String {
        TODO("not implemented")
    }
}
