/*
 * Each create-account screen fragment extends this class and passes its CreateAccountFragmentId.
 * The id property required by AnalyticsName is derived from that value, so every screen reports a
 * fixed analytics name without overriding anything.
 */
package com.callefen.aria.view.account.create.fragments

import com.callefen.common.ui.datadog.AnalyticsName
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Base class for all the account fragments.
 */
abstract class CreateAccountBaseFragment(
    private val fragmentId: CreateAccountFragmentId
) : RxFragment(), AnalyticsName {

    /**
     * Maps each listed screen to its analytics name, for example SELECT_REGION gives
     * countryOfResidence; any value not listed gets an empty string.
     */
    override val id: String get() {
        return when (fragmentId) {
            CreateAccountFragmentId.SELECT_REGION -> "countryOfResidence"
            CreateAccountFragmentId.PROVIDER_CODE -> "providerCode"
            CreateAccountFragmentId.CONSENT_CUSTOM -> "patientConsentCustom"
            CreateAccountFragmentId.CONSENT_CALLEFEN -> "patientConsent"
            CreateAccountFragmentId.SEND_CODE -> "confirmProviderCode"
            CreateAccountFragmentId.ACCOUNT -> "createAccount"
            CreateAccountFragmentId.PHONE -> "phoneNumber"
            CreateAccountFragmentId.VALIDATE_PHONE -> "validatePhone"
            CreateAccountFragmentId.NAME -> "whatIsYourName"
            CreateAccountFragmentId.HOSPITAL -> "accountHospital"
            CreateAccountFragmentId.PERSONAL_DATA -> "createPersonalInformation"
            CreateAccountFragmentId.SOCIAL_NUMBER -> "socialNumber"
            CreateAccountFragmentId.SUCCESS -> "success"
            else -> ""
        }
    }
}
