/*
 * Converts an IngredientEntity into an Ingredient, passing the nested medication to
 * MedicationIngredientMapper and the nested strength to MedicationStrengthMapper.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.Ingredient
import com.callefen.medicine.model.IngredientEntity
import javax.inject.Inject

class IngredientMapper @Inject constructor(
    private val medicationStrengthMapper: MedicationStrengthMapper,
    private val drugMapper: MedicationIngredientMapper
) : Mapper<Ingredient, IngredientEntity>() {
    override fun map(from: IngredientEntity): Ingredient {
        val role = from.role
        // The role is copied as is, and a null medication or strength stays null in the Ingredient
        // instead of getting a default.
        val ingredientResponse = from.medication?.let { drugMapper.map(it) }
        val strength = from.strength?.let { medicationStrengthMapper.map(it) }
        return Ingredient(role, ingredientResponse, strength)
    }

    override fun reverse(to: Ingredient): IngredientEntity {
        TODO("not implemented")
    }
}
