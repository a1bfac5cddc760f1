/*
 * Fetches the medication names for the country of the system's first locale, using the fixed tag
 * "aos", with the request run on the IO dispatcher.
 */
package com.callefen.aoslib.data.repository

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.callefen.aos.sync.feature.launch.InhalerMedicationDataSource
import com.callefen.aoslib.data.api.InhalerMedicationApi
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class InhalerMedicationRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val medicationApi: InhalerMedicationApi,
) : InhalerMedicationDataSource {

    override suspend fun getMedications(): List<String> {
        // Read on the caller's thread before switching dispatchers; if no first locale is found,
        // the country is null and is passed on as null.
        val countryCode = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]?.country

        return withContext(dispatcher) {
            medicationApi.getMedications(country = countryCode, tag = "aos")
        }
    }
}
