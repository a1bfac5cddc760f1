/*
 * Thin entry point for medication search that passes the product name to MedicationRepository and
 * returns its result unchanged.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationSearchResultData
import javax.inject.Inject

class MedicationSelectInteractor @Inject constructor(
    private val medicationRepository: MedicationRepository
) {
    suspend fun searchMedications(productName: String): MedicationSearchResultData {
        return medicationRepository.searchMedications(productName)
    }
}
