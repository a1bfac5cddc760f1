/*
 * Picks the first name for a medication that the given list of device names does not already
 * contain.
 */
package com.callefen.ixrovik.settings.data

object IxrovikNameGenerator {
    private const val DEFAULT_IXROVIK_PREFIX = "Hailie"

    fun generateName(devicesNames: List<String>, medicationName: String): String {
        var i = 1
        // The counter i sets the suffix, not the sequence seed: the first candidate has none, then
        // " 2", " 3". With "Hailie Aspirin" taken, the result is "Hailie Aspirin 2".
        return generateSequence(0) { i + 1 }
            .map {
                val appendix = if (i == 1) "" else " $i"
                i++
                "$DEFAULT_IXROVIK_PREFIX $medicationName$appendix"
            }
            .dropWhile { devicesNames.contains(it) }
            .first()
    }
}
