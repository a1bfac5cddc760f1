/*
 * Placeholder medication source that logs an error line and returns an empty list.
 */
package com.callefen.aos.sync.feature.launch

import timber.log.Timber

class EmptyInhalerMedicationDataSource : InhalerMedicationDataSource {
    override suspend fun getMedications(): List<String> {
        Timber.e("used empty")
        return listOf()
    }
}
