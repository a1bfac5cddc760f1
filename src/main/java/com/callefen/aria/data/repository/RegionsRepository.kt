/*
 * Fetches regions and countries from the remote API on the injected IO dispatcher, maps them into
 * models and publishes them to observers. Regions are fetched again on every call, and the latest
 * successful result is replayed to new subscribers. Countries are cached in a state flow that
 * starts empty, so the API is called only until a non-empty list has been stored. An I/O failure
 * while loading regions yields an empty Regions, while errors from the countries call reach the
 * caller.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.RegionApi
import com.callefen.aria.data.mapper.CountriesMapper
import com.callefen.aria.data.mapper.RegionsMapper
import com.callefen.aria.data.model.Countries
import com.callefen.aria.domain.model.Regions
import com.callefen.aria.domain.source.RegionsDataSource
import com.callefen.common.util.CoroutineModule
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegionsRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val regionsApi: RegionApi,
    private val regionsMapper: RegionsMapper,
    private val countriesMapper: CountriesMapper
) : RegionsDataSource {

    /**
     * With replay of one, a late subscriber gets the last emitted regions, and gets nothing before
     * the first successful fetch.
     */
    private val regionsPublisher: MutableSharedFlow<Regions> = MutableSharedFlow(replay = 1)
    override val observeRegions: SharedFlow<Regions> = regionsPublisher

    /**
     * Starts as an empty Countries, so observers see that empty value at once, and getCountries
     * treats it as "not loaded yet".
     */
    private val countriesPublisher: MutableStateFlow<Countries> = MutableStateFlow(Countries())
    override val observeCountries: SharedFlow<Countries> = countriesPublisher

    override suspend fun getRegions(): Regions = withContext(dispatcher) {
        try {
            val regions = regionsMapper.map(regionsApi.getRegions())
            regionsPublisher.emit(regions)
            regions
        } catch (ex: IOException) {
            Timber.d("unable to retrieve regions")
            Regions()
        }
    }

    override suspend fun getCountries(): Countries = withContext(dispatcher) {
        // If the API returns an empty list, it is stored, and the next call fetches again.
        if (countriesPublisher.value.countries.isNotEmpty()) {
            return@withContext countriesPublisher.value
        } else {
            val countries = countriesMapper.map(regionsApi.getCountries())
            countriesPublisher.emit(countries)
            return@withContext countriesPublisher.value
        }
    }
}
