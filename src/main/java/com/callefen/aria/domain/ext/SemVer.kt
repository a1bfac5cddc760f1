/*
 * Turns version text into comparable values: parse drops build data, splits the numeric core and
 * keeps any pre-release text, and compareTo orders two values by major, minor and patch, reaching
 * the pre-release identifiers only when all three numbers tie.
 */
package com.callefen.aria.domain.ext

/**
 * A semantic version "major.minor.patch[-preRelease][+build]". Missing minor or patch read as 0;
 * a version with a pre-release ranks below the same version without one; build data is ignored.
 */
data class SemVer(
    val major: Int,
    val minor: Int = 0,
    val patch: Int = 0,
    val preRelease: String = ""
) : Comparable<SemVer> {

    override fun compareTo(other: SemVer): Int {
        compareValues(major, other.major).let { if (it != 0) return it }
        compareValues(minor, other.minor).let { if (it != 0) return it }
        compareValues(patch, other.patch).let { if (it != 0) return it }
        // Equal pre-release text, including both empty, makes the versions equal.
        if (preRelease == other.preRelease) return 0
        if (preRelease.isEmpty()) return 1
        if (other.preRelease.isEmpty()) return -1
        // Identifiers are compared dot by dot: two numbers by value, a number below a word, two
        // words by string order; e.g. "alpha.2" against "alpha.10" ties on "alpha", then 2 < 10
        // gives -1.
        val a = preRelease.split('.')
        val b = other.preRelease.split('.')
        for (i in 0 until minOf(a.size, b.size)) {
            val x = a[i].toIntOrNull()
            val y = b[i].toIntOrNull()
            val c = when {
                x != null && y != null -> x.compareTo(y)
                x != null -> -1
                y != null -> 1
                else -> a[i].compareTo(b[i])
            }
            if (c != 0) return c
        }
        // When every shared identifier matches, the longer list ranks higher, so "alpha" <
        // "alpha.1".
        return a.size.compareTo(b.size)
    }

    companion object {
        /**
         * Throws IllegalArgumentException when the text is no version.
         */
        fun parse(version: String): SemVer {
            // Build data goes first, so "1.2.3-rc.1+abc" leaves "1.2.3-rc.1".
            val core = version.trim().substringBefore('+')
            val numbers = core.substringBefore('-').split('.')
            require(numbers.size in 1..3) { "Invalid version: $version" }
            // An empty piece, as in "", "1..2" or "1.", fails toIntOrNull and throws.
            val parts = numbers.map { it.toIntOrNull() ?: throw IllegalArgumentException("Invalid version: $version") }
            return SemVer(
                parts[0],
                parts.getOrElse(1) { 0 },
                parts.getOrElse(2) { 0 },
                if (core.contains('-')) core.substringAfter('-') else ""
            )
        }
    }
}
