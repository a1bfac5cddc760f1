/*
 * Checks that this SemVer is at least apiVersion; a parse failure also yields true.
 */
package com.callefen.aria.domain.ext

fun String.isGreaterOrEquals(apiVersion: String): Boolean {
    try {
        return SemVer.parse(this).compareTo(SemVer.parse(apiVersion)) >= 0
    } catch (e: Exception) {
    }

    return true
}
