/*
 * Serializable medication whose list of active ingredients starts empty and can be changed.
 */
package com.callefen.medicine.model

import java.io.Serializable

data class Medication(
    val name: String,
    val callefenId: String,
    var activeIngredients: MutableList<ActiveIngredient> = mutableListOf()
) : Serializable
