/*
 * Contract that checks a provider code for its config and returns the current config.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.ProviderConfig

interface ProviderDataSource {
    suspend fun checkProviderCode(providerCode: String): ProviderConfig
    fun getCurrentProviderConfig(): ProviderConfig
}
