/*
 * Turns a selected search Product back into a Medication, copying its id and name and mapping its
 * ingredients through the injected SearchIngredientMapper into a mutable list.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.Medication
import com.callefen.medicine.model.Product
import javax.inject.Inject

class SearchProductMapper @Inject constructor(
    private val ingredientMapper: SearchIngredientMapper
) : Mapper<Product, Medication>() {

    override fun map(from: Medication) = TODO("not implemented")

    override fun reverse(to: Product) = Medication(
        callefenId = to.callefenId,
        name = to.name,
        activeIngredients = ingredientMapper.reverse(to.ingredients).toMutableList()
    )
}
