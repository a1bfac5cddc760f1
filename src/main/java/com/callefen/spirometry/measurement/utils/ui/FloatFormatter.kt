/*
 * Turns typed text into a Float. formatInput keeps only digits and a single separator, with at
 * most maxDecimals digits after it; a negative value means no limit, and zero allows no separator.
 * getOutput runs the same filter, repairs a separator at either end, turns a comma into a dot and
 * parses the result, giving 0 for empty text.
 */
package com.callefen.spirometry.measurement.utils.ui

//helper class for output filtering - only digits and one or none separator , or . allowed
class FloatFormatter(
    private val maxDecimals: Int = -1,
) : InputFormatter<Float> {
    override fun formatInput(input: String) = filterToFloat(input)

    /**
     * Empty text becomes "0f", which toFloat parses as 0.
     */
    override fun getOutput(input: String) =
        formatDecimal(
            trimToFloat(filterToFloat(input)),
        ).let { if (it.isEmpty()) "0f" else it }.toFloat()

    private fun filterToFloat(text: String): String =
        StringBuilder().apply {
            var decimalPosition = -1
            for (currentPosition in text.indices) {
                val currentChar = text[currentPosition]
                val allow =
                    when {
                        NUMBERS.contains(currentChar) -> {
                            if (decimalPosition >= 0) {
                                // The distance from the separator is the count of decimals, e.g.
                                // maxDecimals 2 turns "1.234" into "1.23".
                                maxDecimals < 0 || currentPosition - decimalPosition <= maxDecimals
                            } else {
                                true
                            }
                        }
                        // A separator is kept only when maxDecimals is not zero, and only the
                        // first one.
                        SEPARATORS.contains(currentChar) -> {
                            when {
                                maxDecimals == 0 -> false
                                decimalPosition >= 0 -> false
                                else -> {
                                    decimalPosition = currentPosition
                                    true
                                }
                            }
                        }
                        else -> false
                    }
                if (allow) append(currentChar)
            }
        }.toString()

    private fun trimToFloat(text: String): String {
        var result = text
        if (result.isNotEmpty()) {
            // A trailing separator is dropped ("5." gives "5") and a leading one gets a zero
            // ("0.5"); a lone "." becomes empty.
            if (SEPARATORS.contains(result.last())) {
                result = result.dropLast(1)
            } else if (SEPARATORS.contains(result.first())) {
                result = "0$result"
            }
        }
        return result
    }

    private fun formatDecimal(text: String): String {
        var result = text
        if (result.isNotEmpty()) {
            // Destructures ".," into target '.' and replacement ',', so "1,5" becomes "1.5" before
            // parsing.
            val (target, replacement) = SEPARATORS.toCharArray()
            result = result.replace(replacement, target)
        }
        return result
    }

    companion object {
        private const val NUMBERS = "0123456789"
        private const val SEPARATORS = ".,"
    }
}
