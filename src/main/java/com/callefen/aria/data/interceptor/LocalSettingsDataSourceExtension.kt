/*
 * Returns the gateway base URL when the request URL contains "gateway" in any letter case, for
 * example ".../Gateway/x". Otherwise it returns the API base URL.
 */
package com.callefen.aria.data.interceptor

import com.callefen.aria.domain.source.LocalSettingsDataSource

fun LocalSettingsDataSource.baseUrlFor(url: String): String {
    val targetUrl = url.lowercase()
    return if (targetUrl.contains("gateway")) {
        val setting = settings
        setting.gatewayBaseUrl
    } else {
        settings.apiBaseUrl
    }
}
