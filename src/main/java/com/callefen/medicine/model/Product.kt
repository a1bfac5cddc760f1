package com.callefen.medicine.model

data class Product(
    var callefenId: String = "",
    var name: String = "",
    var prescribableName: String? = "",
    var source: String? = "",
    var regions: List<String> = ArrayList(),
    var route: String? = "",
    var strength: MedicationStrength? = null,
    var ingredients: List<Ingredient> = ArrayList(),
    var usageUnit: String? = "",
    var ingredientsFetchedAt: String? = "",

    var medicineId: Long = 0L,
    var ingridientDisplay: String = "",
    var dosageForm: String? = "",
) {

    companion object {
        const val CUSTOM_MEDICINE_RESOURCE_ID = "adherence_add_custom"
    }

    /**
     * Sets only name and callefenId; every other field keeps its default, so medicineId stays 0 and
     * strength stays null.
     */
    constructor(title: String, code: String) : this() {
        this.name = title
        this.callefenId = code
    }
}
