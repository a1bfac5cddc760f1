/*
 * Converts medication between entity and domain forms and hands the ingredient list to
 * ActiveIngredientMapper's list overloads. A null entity name or id becomes an empty string, and
 * the reverse direction copies values back without that change.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.MedicationEntity
import com.callefen.aria.domain.model.Medication
import javax.inject.Inject

class MedicationMapper @Inject constructor(
    private val activeIngredientMapper: ActiveIngredientMapper
) : Mapper<Medication, MedicationEntity>() {

    override fun map(from: MedicationEntity) = Medication(
        name = from.name ?: "",
        callefenId = from.callefenId ?: "",
        activeIngredients = activeIngredientMapper.map(from.activeIngredients)
    )

    override fun reverse(to: Medication) = MedicationEntity(
        name = to.name,
        callefenId = to.callefenId,
        activeIngredients = activeIngredientMapper.reverse(to.activeIngredients.toMutableList())
    )
}
