/*
 * Loads medication names without blocking the caller: it reads the device's first locale country,
 * then calls the API from the input holder on the IO dispatcher.
 */
package com.callefen.ixrovik.medication.data

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.callefen.ixrovik.api.IxrovikMedicationApi
import com.callefen.ixrovik.config.IxrovikInputHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IxrovikMedicationRepository(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
) : IxrovikMedicationDataSource {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Fetched from the holder on every access rather than stored once.
     */
    private val medicationApi: IxrovikMedicationApi
        get() = input().medicationApi

    override suspend fun getMedications(tags: String): List<String> {
        // This can be null when no locale or country is available, and null is passed on
        // unchanged.
        val countryCode = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.country
        return withContext(dispatcher) {
            // The tag gets a fixed prefix, so "cold" is sent as "ixrovik-cold".
            medicationApi.getIxrovikMedications(
                countryCode,
                "ixrovik-$tags"
            )
        }
    }
}
