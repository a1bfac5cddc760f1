/*
 * Java-serializable medication record; activeIngredients is a var, so its list reference can be
 * swapped after construction.
 */
package com.callefen.aria.domain.model

import java.io.Serializable

data class Medication(
    val name: String,
    val callefenId: String,
    var activeIngredients: List<ActiveIngredient> = mutableListOf()
) : Serializable
