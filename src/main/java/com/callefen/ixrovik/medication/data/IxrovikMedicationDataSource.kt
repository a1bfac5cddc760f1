/*
 * Contract for loading medication names for a tag string, suspending until done.
 */
package com.callefen.ixrovik.medication.data

interface IxrovikMedicationDataSource {
    suspend fun getMedications(tags: String): List<String>
}
