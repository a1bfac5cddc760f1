/*
 * Converts the raw search response entity into a MedicationSearchResponse, sending the product
 * list through ProductMapper and copying count and success.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationSearchResponceEntity
import com.callefen.medicine.model.MedicationSearchResponse
import javax.inject.Inject

class MedicationSearchResponseMapper @Inject constructor(
    private val productMapper: ProductMapper
) : Mapper<MedicationSearchResponse, MedicationSearchResponceEntity>() {
    override fun map(from: MedicationSearchResponceEntity): MedicationSearchResponse {
        val count = from.count
        val success = from.success
        // Uses the list overload from Mapper, so products keep their order and each one goes
        // through ProductMapper.map.
        val products = productMapper.map(from.products)

        return MedicationSearchResponse(
            products = products,
            count = count,
            success = success,
        )
    }

    override fun reverse(to: MedicationSearchResponse): MedicationSearchResponceEntity {
        TODO("not implemented")
    }
}
