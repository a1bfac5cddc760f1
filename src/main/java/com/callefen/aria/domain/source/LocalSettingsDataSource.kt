/*
 * Contract for a key-value settings store. Values are written through typed set overloads and read
 * back either as a LocalSettings snapshot or as a StateFlow of snapshots. The companion holds the
 * key names.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.data.store.LocalSettings
import kotlinx.coroutines.flow.StateFlow

interface LocalSettingsDataSource {

    val settings: LocalSettings

    val observeSettings: StateFlow<LocalSettings>

    fun set(key: String, value: String)

    fun set(key: String, value: Int)

    fun set(key: String, value: Boolean)

    /**
     * Clearing does not remove the key: it stores an empty string through the String overload, so
     * the key then holds an empty value.
     */
    fun clear(key: String) = set(key, "")

    companion object {
        const val CURRENT_SELECTED_COUNTRY = "CURRENT_SELECTED_COUNTRY"
        const val CURRENT_SELECTED_REGION = "CURRENT_SELECTED_REGION"
        const val CURRENT_SELECTED_REGION_ID = "CURRENT_SELECTED_REGION_ID"
        const val CURRENT_SELECTED_DATADOG_REGION = "CURRENT_SELECTED_DATADOG_REGION"

        const val STORE_KEY_PREFERRED_UNITS = "STORE_KEY_PREFERRED_UNITS"
        // The stored strings for these URL keys drop the STORE_KEY prefix that the constant names
        // carry, so search by the string value when tracing storage.
        const val STORE_KEY_BASE_API_URL = "BASE_API_URL"
        const val STORE_KEY_BASE_ARIA_URL = "BASE_ARIA_URL"
        const val STORE_KEY_BASE_CONSENT_URL = "BASE_CONSENT_URL"
        const val STORE_KEY_GATEWAY_URL = "GATEWAY_URL"
        const val STORE_KEY_GEOHASH = "STORE_KEY_GEO_HASH"
        const val STORE_KEY_PREFERRED_EMAIL = "STORE_KEY_PREFERRED_EMAIL"
    }
}
