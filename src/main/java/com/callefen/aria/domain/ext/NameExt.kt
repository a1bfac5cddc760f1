package com.callefen.aria.domain.ext

/**
 * A person's name as shown next to a review: the first name and the initial of the last one,
 * e.g. "Anna Maria Berg" gives "Anna B."; a single name stays as it is.
 */
fun String.shortenName(): String {
    val parts = trim().split(Regex("\\s+"))
    return if (parts.size < 2) trim() else "${parts.first()} ${parts.last().first()}."
}
