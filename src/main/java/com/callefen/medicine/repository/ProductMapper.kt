/*
 * Converts a ProductEntity into a Product. It joins the names of the active ingredients into a
 * display string, maps every ingredient and the strength, and clears both ingredient fields when
 * that string contains "Flera substanses".
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.Product
import com.callefen.medicine.model.ProductEntity
import javax.inject.Inject

class ProductMapper @Inject constructor(
    private val drugStrengthMapper: MedicationStrengthMapper,
    private val ingridientMapper: IngredientMapper
) : Mapper<Product, ProductEntity>() {
    override fun map(from: ProductEntity): Product {
        // The role must equal "active" exactly, including case. A null medication adds the text
        // "null". Example: two active ingredients named A and B give "A, B".
        val activeIngredient = from.ingredients.filter {
            it.role.equals("active", ignoreCase = false)
        }.joinToString(", ") { it.medication?.name.toString() }

        val ingredients = ingridientMapper.map(from.ingredients)
        // The check runs on the joined string, so a match inside any active name clears both
        // ingridientDisplay and ingredients.
        val ingredientNames = if (activeIngredient.contains("Flera substanser")) "" else activeIngredient

        return Product(
            callefenId = from.callefenId ?: "",
            name = from.name ?: "",
            prescribableName = from.prescribableName,
            source = from.source,
            regions = from.regions,
            route = from.route,
            strength = from.strength?.let { drugStrengthMapper.map(it) },
            ingredients = if (activeIngredient.contains("Flera substanser")) emptyList() else ingredients,
            usageUnit = from.usageUnit,
            ingredientsFetchedAt = from.ingredientsFetchedAt,
            ingridientDisplay = ingredientNames,
            dosageForm = from.dosageForm
        )
    }

    override fun reverse(to: Product): ProductEntity {
        TODO("not implemented")
    }
}
