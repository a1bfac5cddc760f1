package com.callefen.aria.view.login

import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.model.Region
import com.callefen.aria.domain.model.RegionUiData
import com.callefen.aria.domain.model.Regions

/**
 * Persists the region's details into the specified [LoginInteractor].
 *
 * @param loginInteractor instance of [LoginInteractor].
 */
fun RegionUiData.persist(loginInteractor: LoginInteractor) {
    // Every field is overwritten on each call, so the interactor ends up holding only this
    // region's values. Nothing is merged with a region persisted earlier.
    loginInteractor.currentDatadogRegion = datadogRegion
    loginInteractor.currentRegionId = id
    loginInteractor.currentRegion = name
    // The interactor's names differ from the UI ones: apiUrl goes to baseApiUrl, ariaUrl to
    // baseAriaUrl and gatewayUrl to gatewayBaseUrl.
    loginInteractor.baseApiUrl = apiUrl
    loginInteractor.baseAriaUrl = ariaUrl
    loginInteractor.baseConsentUrl = consentUrl
    loginInteractor.gatewayBaseUrl = gatewayUrl
}

/**
 * Maps all the [Region] entries inside this into a corresponding list of [RegionUiData] entries.
 *
 * @return List of [RegionUiData] entries corresponding to the list contained in this.
 */
fun Regions.map(): List<RegionUiData> = regions.map { it.map() }

/**
 * Maps this [Region] into an equivalent [RegionUiData] contiaining the emoji, names and URL.
 *
 * @return The [RegionUiData] contaning details of the region.
 */
fun Region.map(): RegionUiData = RegionUiData(
    id = id,
    name = name,
    flagEmoji = flagEmoji,
    apiUrl = apiBaseUrl,
    ariaUrl = assistantBaseUrl,
    gatewayUrl = gatewayBaseUrl,
    consentUrl = consentUrl,
    datadogRegion = datadogRegion
)

/**
 * Maps all entries in this into [String] entries containing the flag emojis and the region
 * names.
 *
 * @return The list containing the flag emoji and its corresponding region name in each entry.
 */
fun Regions.mapEmojiNames(): List<String> = regions.map { it.mapEmojiName() }

/**
 * Maps the region details to a [String] containing the region emoji and the region's name.
 *
 * @return The [String] containing the region emoji and name.
 */
fun Region.mapEmojiName(): String =
    if (flagEmoji.isNotBlank()) "$flagEmoji $name" else name
