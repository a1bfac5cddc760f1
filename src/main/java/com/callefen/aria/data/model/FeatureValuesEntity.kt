/*
 * Holds a provider's sharecode consent texts and consent requirement flags, which Gson maps from
 * snake_case JSON keys.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both require flags are strings, not booleans, and every field defaults to empty so missing keys
 * read as empty text.
 */
data class FeatureValuesEntity(
    @SerializedName("site_sharecode_consent_text_body") val siteSharecodeConsentTextBody: String = "",
    @SerializedName("site_sharecode_consent_text_toggle_block") val siteSharecodeConsentTextToggleBlock: String = "",
    @SerializedName("site_sharecode_consent_text_button_block") val siteSharecodeConsentTextButtonBlock: String = "",
    @SerializedName("require_sharecode_callefen_consent") val requireSharecodeCallefenConsent: String = "",
    @SerializedName("require_sharecode_site_consent") val requireSharecodeSiteConsent: String = ""
)
