/*
 * Converts a MedicationIngredientEntity into a MedicationIngredient, passing its optional strength
 * to MedicationStrengthMapper and copying the other fields.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationIngredient
import com.callefen.medicine.model.MedicationIngredientEntity
import javax.inject.Inject

class MedicationIngredientMapper @Inject constructor(
    private val drugStrengthMapper: MedicationStrengthMapper
) : Mapper<MedicationIngredient, MedicationIngredientEntity>() {
    override fun map(from: MedicationIngredientEntity): MedicationIngredient {
        val name = from.name
        val cas = from.cas
        // A missing drugbank id becomes an empty string, name and cas are copied as they are, and
        // a null strength stays null.
        val drugbankId = from.drugbankId ?: ""
        val strength = from.strength?.let { drugStrengthMapper.map(it) }
        return MedicationIngredient(name, cas, drugbankId, strength)
    }

    override fun reverse(to: MedicationIngredient): MedicationIngredientEntity {
        TODO("not implemented")
    }
}
