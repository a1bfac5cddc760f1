/*
 * Drug ingredient with optional name, CAS and strength; drugbankId cannot be null.
 */
package com.callefen.medicine.model

data class MedicationIngredient(
    val name: String? = "",
    val cas: String? = "",
    val drugbankId: String = "",
    val strength: MedicationStrength?
)
