/*
 * Coordinates account creation and profile editing. Edits build up in a draft profile and a draft
 * user held by the creation data source. Only the createFinal and updateFinal methods write them
 * to the profile and user data sources. Phone confirmation reads the phone number from the draft
 * profile, so that number has to be set before a code is requested or verified. initTempProfile
 * seeds the draft from the stored profile, and clearTempProfile resets the draft to Profile.EMPTY.
 */
package com.callefen.aria.domain.interactor

import com.callefen.aria.data.store.LocalSettings
import com.callefen.aria.data.store.SettingsProperty
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.ProviderConfig
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.PhoneConfirmDatasource
import com.callefen.aria.domain.source.ProfileCreationDatasource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.ProviderDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.common.util.prefetch.UserAction
import com.callefen.start.consent.ConsentRepository
import javax.inject.Inject

class CreateAccountInteractor @Inject constructor(
    private val localSettingsDataSource: LocalSettingsDataSource,
    private val phoneConfirmDatasource: PhoneConfirmDatasource,
    private val profileCreationDatasource: ProfileCreationDatasource,
    private val profileDataSource: ProfileDataSource,
    private val providerDataSource: ProviderDataSource,
    private val userDataSource: UserDataSource,
    private val userAction: UserActionRepository,
    private val consentRepository: ConsentRepository,
) {
    val baseConsentUrl by SettingsProperty(localSettingsDataSource, "BASE_CONSENT_URL") { consentUrl }

    val currentSetting: LocalSettings
        get() = localSettingsDataSource.settings

    fun updateUnits(unitsType: UnitsType) {
        localSettingsDataSource.set(
            "STORE_KEY_PREFERRED_UNITS",
            unitsType.value
        )
    }

    suspend fun checkProviderCode(providerCode: String) =
        providerDataSource.checkProviderCode(providerCode)

    /**
     * The phone number comes from the draft profile, so updateTempProfile must have set it before
     * this call.
     */
    suspend fun requestConfirmCode() =
        phoneConfirmDatasource.requestCode(profileCreationDatasource.currentProfile.phone)

    suspend fun confirmCode(confirmCode: String) =
        phoneConfirmDatasource.verifyCode(
            profileCreationDatasource.currentProfile.phone,
            confirmCode
        )

    val currentProviderConfig: ProviderConfig
        get() = providerDataSource.getCurrentProviderConfig()

    fun clearTempProfile() {
        profileCreationDatasource.updateProfile(Profile.EMPTY)
    }

    val tempProfile: Profile
        get() = profileCreationDatasource.currentProfile

    fun initTempProfile() {
        // Copies the stored profile into the draft, so edits start from its current values rather
        // than from Profile.EMPTY.
        profileCreationDatasource.updateProfile(profileDataSource.currentProfile)
    }

    fun updateTempProfile(updatedProfile: Profile) {
        profileCreationDatasource.updateProfile(updatedProfile)
    }

    val currentProfile: Profile
        get() = profileDataSource.currentProfile

    /**
     * The token refresh runs only after create returns; if create throws, no refresh happens.
     */
    suspend fun createFinalProfile() {
        profileDataSource.create(profileCreationDatasource.currentProfile)
        userDataSource.refreshToken()
    }

    suspend fun createDone() {
        userAction.action(UserAction.CreateFinalAccount)
    }

    suspend fun updateFinalProfile() {
        profileDataSource.update(profileCreationDatasource.currentProfile)
        // Runs a fresh fetch after the update, in the same order as EditProfileInteractor.update.
        profileDataSource.getProfile()
    }

    val tempUser: User
        get() = profileCreationDatasource.currentUser

    fun updateTempUser(updatedUser: User) {
        profileCreationDatasource.updateUser(updatedUser)
    }

    suspend fun createFinalUser(): User {
        val user = userDataSource.create(profileCreationDatasource.currentUser)
        // Only a non-null, non-empty email is saved as the preferred email; otherwise the stored
        // value is left unchanged.
        if (user.email.isNullOrEmpty().not()) {
            localSettingsDataSource.set(
                "STORE_KEY_PREFERRED_EMAIL",
                user.email
            )
        }

        // The draft user is reset to User.EMPTY only after create succeeds; if create throws, the
        // draft keeps its values.
        profileCreationDatasource.updateUser(User.EMPTY)
        return user
    }

    suspend fun updateFinalUser() {
        // Consent is agreed before the profile update; if agreeToTerms throws, the profile is not
        // updated.
        confirmConsent()
        profileDataSource.update(profileCreationDatasource.currentProfile)
    }

    suspend fun confirmConsent() {
        consentRepository.agreeToTerms()
    }
}
