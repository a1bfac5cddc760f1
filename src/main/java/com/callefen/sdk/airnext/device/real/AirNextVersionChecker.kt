/*
 * Contract for deciding whether a device's reported version is too old.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.VersionResponse

interface AirNextVersionChecker {
    fun versionTooOld(version: VersionResponse): Boolean
}
