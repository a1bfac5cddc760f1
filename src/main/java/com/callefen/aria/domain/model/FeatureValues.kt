package com.callefen.aria.domain.model

/**
 * Defaults apply when a value isn't supplied: Callefen consent required, site consent not.
 */
data class FeatureValues(
    val siteSharecodeConsentTextBody: String = "",
    val siteSharecodeConsentTextToggleBlock: String = "",
    val siteSharecodeConsentTextButtonBlock: String = "",
    val requireSharecodeCallefenConsent: Boolean = true,
    val requireSharecodeSiteConsent: Boolean = false
)
