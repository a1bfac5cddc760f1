/*
 * Compile-time switches: the consent API flag is on and logfile output is off.
 */
package com.callefen.aria.domain.features

object DevFeatureFlags {

    const val useConsentApi = true

    const val logfileOutput = false
}
