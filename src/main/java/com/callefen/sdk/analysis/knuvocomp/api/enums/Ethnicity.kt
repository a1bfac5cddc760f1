/*
 * Lists ethnicity categories; each prints as a prefixed key through toString and is parsed back by
 * its constant name.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

import java.util.Locale

enum class Ethnicity(private val value: String) {
    CAUCASIAN("ethnicity_caucasian"),
    OTHER("ethnicity_other"),
    AFRICAN_AMERICAN("ethnicity_african_american"),
    MEXICAN_AMERICAN("ethnicity_mexican_american"),
    SOUTH_EAST_ASIAN("ethnicity_south_east_asian"),
    NORTH_EAST_ASIAN("ethnicity_north_east_asian");

    /**
     * CAUCASIAN prints "ethnicity_caucasian", but fromString matches the constant name, not this
     * key.
     */
    override fun toString(): String = this.value

    companion object {
        fun fromString(string: String): Ethnicity {
            // Both sides are lowercased, so "south_east_asian" gives SOUTH_EAST_ASIAN; no match
            // throws IllegalArgumentException.
            return values().find { it.name.toLowerCase(Locale.ROOT) == string.toLowerCase(Locale.ROOT) }
                    ?: throw IllegalArgumentException("unknown enum named ${string.toLowerCase(Locale.ROOT)}")
        }
    }
}
