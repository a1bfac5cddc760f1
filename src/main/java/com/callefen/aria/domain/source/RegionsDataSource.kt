/*
 * Contract that fetches regions and countries through suspending calls and also exposes each as a
 * SharedFlow for observers.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.data.model.Countries
import com.callefen.aria.domain.model.Regions
import kotlinx.coroutines.flow.SharedFlow

interface RegionsDataSource {
    val observeRegions: SharedFlow<Regions>
    val observeCountries: SharedFlow<Countries>
    suspend fun getRegions(): Regions
    suspend fun getCountries(): Countries
}
