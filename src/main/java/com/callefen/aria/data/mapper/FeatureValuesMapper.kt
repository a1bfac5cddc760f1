/*
 * Turns the feature-values entity into its domain model. The three consent text fields are copied
 * unchanged, and the two consent requirement flags are converted from strings to booleans.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.FeatureValuesEntity
import com.callefen.aria.domain.model.FeatureValues
import javax.inject.Inject

class FeatureValuesMapper @Inject constructor() : Mapper<FeatureValues, FeatureValuesEntity>() {
    override fun map(from: FeatureValuesEntity): FeatureValues {
        return FeatureValues(
            siteSharecodeConsentTextBody = from.siteSharecodeConsentTextBody,
            siteSharecodeConsentTextToggleBlock = from.siteSharecodeConsentTextToggleBlock,
            siteSharecodeConsentTextButtonBlock = from.siteSharecodeConsentTextButtonBlock,
            requireSharecodeCallefenConsent = from.requireSharecodeCallefenConsent.toBoolean(),
            requireSharecodeSiteConsent = from.requireSharecodeSiteConsent.toBoolean()
        )
    }

    override fun reverse(to: FeatureValues): FeatureValuesEntity {
        TODO("not implemented")
    }
}
