package com.callefen.spirometry.measurement.utils.ui

object IntFormatter : InputFormatter<Int?> {
    // Longest digit string kept, so the parsed value always fits in an Int
    private const val INT_MAX = 9
    private const val NUMBERS = "0123456789"

    override fun formatInput(input: String) = filterToInt(input)

    /**
     * Returns null when no digits remain, for example for "" or "-".
     */
    override fun getOutput(input: String): Int? = filterToInt(input).takeIf { it.isNotEmpty() }?.toInt()

    /**
     * Only ASCII digits survive, so signs are dropped and results are never negative. For example,
     * "12a3456789012" becomes "123456789".
     */
    private fun filterToInt(input: String): String = input.filter { it in NUMBERS }.let {
        if (it.length > INT_MAX) {
            it.substring(0, INT_MAX)
        } else {
            it
        }
    }
}
