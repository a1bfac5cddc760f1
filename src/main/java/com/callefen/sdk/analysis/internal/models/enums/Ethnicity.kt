/*
 * Defines six ethnicity categories; kotlinx serialization reads and writes each one as its
 * @SerialName string, so renaming a constant keeps that form but editing a SerialName changes it.
 */
package com.callefen.sdk.analysis.internal.models.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Ethnicity {
    @SerialName("ethnicity_caucasian")
    CAUCASIAN,

    @SerialName("ethnicity_other")
    OTHER,

    @SerialName("ethnicity_african_american")
    AFRICAN_AMERICAN,

    @SerialName("ethnicity_mexican_american")
    MEXICAN_AMERICAN,

    @SerialName("ethnicity_south_east_asian")
    SOUTH_EAST_ASIAN,

    @SerialName("ethnicity_north_east_asian")
    NORTH_EAST_ASIAN,
}
