package com.callefen.medicine.model

import java.io.Serializable

/**
 * An active ingredient of a picked Medication, by name; Serializable because Medication travels in
 * an Intent.
 */
data class ActiveIngredient(
    val name: String
) : Serializable
