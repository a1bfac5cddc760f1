/*
 * Exposes the inhaler medication names to the medicine UI by delegating to the config's medication
 * source.
 */
package com.callefen.aos.ui.medicine.interactor

import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.InhalerMedicationDataSource
import javax.inject.Inject

class InhalerMedicationSelectInteractor @Inject constructor(
    private val config: AosConfigHolder
) {
    /**
     * Resolved through config() on every access, never cached here.
     */
    private val medicationRepository: InhalerMedicationDataSource
        get() = config().medication

    suspend fun getMedications(): List<String> = medicationRepository.getMedications()
}
