/*
 * Defines the three quality levels; toString yields the lowercase value string.
 */
package com.callefen.spirometrylib.details.mapper

enum class Status(internal val value: String) {
    ACCEPTABLE("acceptable"),
    USABLE("usable"),
    UNUSABLE("unusable");

    override fun toString(): String {
        return value
    }
}
