/*
 * Decides whether a device's firmware is too old by comparing its major, minor and
 * release-candidate fields against fixed limits.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.VersionResponse
import com.callefen.sdk.airnext.util.AirNextConstants
import timber.log.Timber

class OldVersionChecker : AirNextVersionChecker {

    override fun versionTooOld(version: VersionResponse): Boolean {
        Timber.d("Version ${version.toVersion()} compared to ${AirNextConstants.versionString()}")
        // For example, 0.x and 1.43 are too old, while 1.44 and 2.0 pass unless the
        // release-candidate field is nonzero.
        return version.majorVersion < 1 || (version.majorVersion == 1 && version.minorVersion < 44) || version.deviceVersionRc != 0
    }
}
