/*
 * Declares one boolean flag, stored as Persisted and off by default, read through the forceConsent
 * property and listed under the source name Consent.
 */
package com.callefen.start.consent

import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty

object ConsentFeatureFlag : FlagDataSource {

    private val forceConsentFlag = Flag(
        "Force Consent",
        Flag.HowStored.Persisted,
        false,
        "When app is next launched require user to sign consent",
        {}
    )
    val forceConsent by FlagProperty(forceConsentFlag)

    override val name: String = "Consent"

    override fun getAllFlags(): List<Flag<*>> {
        // Lists only forceConsentFlag, the single flag here.
        return listOf(forceConsentFlag)
    }
}
