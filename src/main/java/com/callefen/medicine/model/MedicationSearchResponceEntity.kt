/*
 * Holds a product search reply as Gson reads it, with the JSON key totalCount stored in count.
 */
package com.callefen.medicine.model

import com.google.gson.annotations.SerializedName

data class MedicationSearchResponceEntity(
    @SerializedName("products") val products: List<ProductEntity> = ArrayList(),
    @SerializedName("totalCount") val count: Int? = 0,
    @SerializedName("success") val success: Boolean? = false
)
