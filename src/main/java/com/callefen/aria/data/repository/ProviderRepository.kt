/*
 * Checks a provider code through the API on the IO dispatcher and caches the mapped configuration
 * in memory. getCurrentProviderConfig then returns the last successful result, or a default
 * ProviderConfig before any check succeeds.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.data.api.ProviderApi
import com.callefen.aria.data.mapper.ProviderConfigMapper
import com.callefen.aria.domain.model.ProviderConfig
import com.callefen.aria.domain.source.ProviderDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ProviderRepository @Inject constructor(
    @CoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val providerApi: ProviderApi,
    private val providerConfigMapper: ProviderConfigMapper,
) : ProviderDataSource {

    private var config = ProviderConfig()

    override suspend fun checkProviderCode(providerCode: String): ProviderConfig = withContext(dispatcher) {
        val newConfig = providerConfigMapper.map(providerApi.checkProviderCode(providerCode))
        // This is assigned only after the call and mapping succeed, so a failing check leaves the
        // previous config in place.
        config = newConfig
        newConfig
    }

    override fun getCurrentProviderConfig(): ProviderConfig = config
}
