/*
 * Contract for holding manual vital-sign data as observable state and for syncing it with the
 * backend.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.BulkManualData
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.PatientData

import kotlinx.coroutines.flow.StateFlow

interface ManualDataDataSource {

    /**
     * The saved data and the data being edited are exposed as two separate state flows.
     */
    val observeManualData: StateFlow<ManualData>
    val observeEditData: StateFlow<ManualData>

    suspend fun submitManualData(bulkManualData: BulkManualData)
    /**
     * The caller passes a function that receives the current ManualData and returns the changed
     * copy. patientData may be left out, in which case it is null.
     */
    fun update(patientData: PatientData? = null, copyAndUpdate: ManualData.() -> ManualData)
    fun resetManualData()

    suspend fun getManualData()
}
