/*
 * Contract for searching medications by product name, implemented by MedicationRepository.
 */
package com.callefen.medicine.repository

import com.callefen.medicine.model.MedicationSearchResultData

interface MedicationDataSource {
    suspend fun searchMedications(productName: String): MedicationSearchResultData
}
