/*
 * Holds a product search reply as Product objects, with the same three fields as the entity form.
 */
package com.callefen.medicine.model

data class MedicationSearchResponse(
    val products: List<Product> = ArrayList(),
    val count: Int? = 0,
    val success: Boolean? = false
)
