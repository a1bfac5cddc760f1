package com.callefen.aria.data.model

/**
 * Holds the metadata of a medicine.
 */
data class MedicineEntity(
        var medicineId: Long = 0L,
        var medicine_title: String = "",
        var medicine_code: String = "",
        var description: String = "",
        var custom: Boolean = false
)
