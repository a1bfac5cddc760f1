/*
 * Keeps the selected region's base URLs, region id and Datadog region in settings-backed
 * properties. Each property is delegated to SettingsProperty under its own settings key. persist
 * writes every value from a Region, while persistApi writes only the API and gateway URLs. The two
 * flags report whether enough of these values are non-empty.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.data.store.LocalSettingsRepository
import com.callefen.aria.data.store.SettingsProperty
import com.callefen.aria.domain.model.Region
import javax.inject.Inject
import timber.log.Timber

class RegionsDataInteractor @Inject constructor(
    settings: LocalSettingsRepository
) {
    /**
     * Reads and writes of these private URLs go through SettingsProperty under the quoted key.
     */
    private var baseApiUrl: String by SettingsProperty(settings, "BASE_API_URL") { apiBaseUrl }
    private var baseAriaUrl: String by SettingsProperty(settings, "BASE_ARIA_URL") { ariaBaseUrl }
    private var baseConsentUrl: String by SettingsProperty(settings, "BASE_CONSENT_URL") { consentUrl }
    private var baseGatewayUrl: String by SettingsProperty(settings, "GATEWAY_URL") { gatewayBaseUrl }

    var currentRegionId: String by SettingsProperty(settings, "CURRENT_SELECTED_REGION_ID") { selectedRegionId }

    private var currentDatadogRegion: String by SettingsProperty(settings, "CURRENT_SELECTED_DATADOG_REGION") { selectedDatadogRegion }

    /**
     * This writes only the API and gateway URLs, so afterwards hasApiFromRegion can be true while
     * hasDataFromRegion is still false.
     */
    fun persistApi(region: Region) {
        Timber.d("persist api ${region.apiBaseUrl}")
        baseApiUrl = region.apiBaseUrl
        baseGatewayUrl = region.gatewayBaseUrl
    }

    fun persist(region: Region) {
        Timber.d("persist region $region")
        currentDatadogRegion = region.datadogRegion
        currentRegionId = region.id
        baseApiUrl = region.apiBaseUrl
        baseAriaUrl = region.assistantBaseUrl
        baseConsentUrl = region.consentUrl
        baseGatewayUrl = region.gatewayBaseUrl
    }

    /**
     * All five values must be non-empty; the Datadog region is not part of this check.
     */
    val hasDataFromRegion: Boolean
        get() = baseApiUrl.isNotEmpty() && baseAriaUrl.isNotEmpty() && currentRegionId.isNotEmpty() &&
                baseConsentUrl.isNotEmpty() && baseGatewayUrl.isNotEmpty()

    val hasApiFromRegion: Boolean
        get() = baseApiUrl.isNotEmpty() && baseGatewayUrl.isNotEmpty()

    /**
     * Prints only whether each value is non-empty, never the URLs themselves.
     */
    override fun toString(): String {
        return "api: ${baseApiUrl.isNotEmpty()} gateway: ${baseGatewayUrl.isNotEmpty()} urL: ${baseAriaUrl.isNotEmpty()} regionId: ${
            currentRegionId.isNotEmpty()
        } consent: ${baseConsentUrl.isNotEmpty()}"
    }
}
