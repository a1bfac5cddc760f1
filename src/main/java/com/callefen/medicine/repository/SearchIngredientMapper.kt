/*
 * Builds an ActiveIngredient from an Ingredient through reverse, using the drug's name, or an
 * empty string when no name is available.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.ActiveIngredient
import com.callefen.medicine.model.Ingredient
import javax.inject.Inject

class SearchIngredientMapper @Inject constructor() : Mapper<Ingredient, ActiveIngredient>() {

    override fun map(from: ActiveIngredient): Ingredient {
        TODO("not implemented")
    }

    override fun reverse(to: Ingredient): ActiveIngredient {
        return ActiveIngredient(name = to.drug?.name ?: "")
    }
}
