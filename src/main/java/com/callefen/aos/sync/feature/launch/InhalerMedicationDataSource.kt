/*
 * Contract for a suspend lookup returning medications as plain strings.
 */
package com.callefen.aos.sync.feature.launch

interface InhalerMedicationDataSource {
    suspend fun getMedications(): List<String>
}
