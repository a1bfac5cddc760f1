/*
 * Converts a MedicationStrengthEntity into a MedicationStrength and fills missing parts with
 * defaults.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationStrength
import com.callefen.medicine.model.MedicationStrengthEntity
import javax.inject.Inject

class MedicationStrengthMapper @Inject constructor() : Mapper<MedicationStrength, MedicationStrengthEntity>() {
    override fun map(from: MedicationStrengthEntity): MedicationStrength {
        // A null value becomes 0f and a null unit becomes an empty string, so an entity with
        // neither gives value 0f and an empty drugUnit.
        val value = from.value ?: 0f
        val unit = from.unit ?: ""
        return MedicationStrength(
            value = value,
            drugUnit = unit,
        )
    }

    override fun reverse(to: MedicationStrength): MedicationStrengthEntity {
        TODO("not implemented")
    }

}
