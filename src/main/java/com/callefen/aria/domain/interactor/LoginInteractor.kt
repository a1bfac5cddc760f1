/*
 * Handles login for the app. It looks up regions and countries, keeps login settings such as the
 * preferred email, the selected region and the base URLs, and signs the user in by email, hub
 * credentials or a link token. The hub and link paths also load the profile, and that load starts
 * the prefetch flow. checkUserProfile then sorts the current profile and app-start state into
 * success, consent-only or incomplete, and calls the matching callback.
 */
package com.callefen.aria.domain.interactor

import android.content.Context
import com.callefen.aria.data.model.Countries
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.data.store.SettingsProperty
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.Regions
import com.callefen.aria.domain.model.User
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.RegionsDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.feature.analytics.DataDogUtils
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.aria.view.login.LoginViewModel
import com.callefen.common.util.prefetch.UserAction
import com.callefen.hub.verify.HubLoginCredentials
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class LoginInteractor @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    settingsDataSource: LocalSettingsDataSource,
    private val userDataSource: UserDataSource,
    private val regionsDataSource: RegionsDataSource,
    private val regionData: RegionsDataInteractor,
    private val actionPrefetcher: UserActionRepository,
    private val authStore: AuthStore,
    private val appStart: AppStartRepository,
    private val dataDogUtils: DataDogUtils,
    @ApplicationContext private val context: Context,
) {
    /**
     * Both flows come straight from regionsDataSource, so collectors see its emissions with no
     * extra mapping.
     */
    val observeRegions: SharedFlow<Regions> = regionsDataSource.observeRegions
    val observeCountries: SharedFlow<Countries> = regionsDataSource.observeCountries

    // Each value is stored under its settings key and falls back to the matching LocalSettings field
    var preferredEmail: String by SettingsProperty(
        settingsDataSource,
        "STORE_KEY_PREFERRED_EMAIL"
    ) { preferredEmail }
    var currentCountry: String by SettingsProperty(
        settingsDataSource,
        "CURRENT_SELECTED_COUNTRY"
    ) { selectedCountry }
    var currentRegion: String by SettingsProperty(
        settingsDataSource,
        "CURRENT_SELECTED_REGION"
    ) { selectedRegion }
    var currentRegionId: String by SettingsProperty(
        settingsDataSource,
        "CURRENT_SELECTED_REGION_ID"
    ) { selectedRegionId }
    var currentDatadogRegion: String by SettingsProperty(
        settingsDataSource,
        "CURRENT_SELECTED_DATADOG_REGION"
    ) { selectedDatadogRegion }
    var baseApiUrl: String by SettingsProperty(
        settingsDataSource,
        "BASE_API_URL"
    ) { apiBaseUrl }
    var baseAriaUrl: String by SettingsProperty(
        settingsDataSource,
        "BASE_ARIA_URL"
    ) { ariaBaseUrl }
    var gatewayBaseUrl: String by SettingsProperty(
        settingsDataSource,
        "GATEWAY_URL"
    ) { gatewayBaseUrl }
    var baseConsentUrl: String by SettingsProperty(
        settingsDataSource,
        "BASE_CONSENT_URL"
    ) { consentUrl }

    fun initializeDatadog() {
        // The region is read from the stored setting each time this runs, so currentDatadogRegion
        // must already hold the wanted value when this is called.
        dataDogUtils.initializeRegion(context, currentDatadogRegion)
    }

    /**
     * Falls back to the suggested region in two cases: an empty stored id, and a stored id that
     * regionWith cannot find. For example, a stored id that is not in regions gives
     * regions.suggestion.name.
     */
    fun getSelectedRegion(regions: Regions): String? {
        val selectedRegionName =
            currentRegionId.takeIf(String::isNotEmpty)?.let { regionId ->
                regions.regionWith(regionId)?.name ?: regions.suggestion.name
            }
        return selectedRegionName ?: regions.suggestion.name
    }

    suspend fun getRegions(): Regions = regionsDataSource.getRegions().also {
        // Only the first fetch, while no region data has been saved yet, persists the suggestion
        // as the default. Later fetches leave the saved choice alone.
        if (!regionData.hasDataFromRegion) {
            Timber.d("save default region ${it.suggestion}")
            regionData.persist(it.suggestion)
        }
    }

    suspend fun getCountries(): Countries = regionsDataSource.getCountries()

    suspend fun login(existingUser: User): User {
        userDataSource.login(existingUser)
        // A null email is stored as an empty string. This path returns the user without loading
        // the profile, unlike loginHub and loginFromLink.
        preferredEmail = existingUser.email ?: ""
        return userDataSource.getUser()
    }

    suspend fun loginHub(hubLogin: HubLoginCredentials): User {
        userDataSource.loginHub(hubLogin)
        val user = userDataSource.getUser()
        // The profile is loaded for its side effects (the preferred profile and the prefetch Start
        // action), and its result is dropped here.
        getProfile(user)
        return user
    }

    suspend fun loginFromLink(token: String) {
        // The token is stored before the user is fetched, so getUser runs only after the token has
        // been set.
        authStore.setToken(token)
        getProfile(userDataSource.getUser())
    }

    suspend fun getProfile(user: User): Profile {
        // With no preferredProfile, the data source's current preferred profile is left unchanged.
        user.preferredProfile?.let { userId ->
            profileDataSource.setPreferredProfile(userId)
        }
        return profileDataSource.getProfile().also {
            // Runs only after getProfile returns. If that call throws, no Start action is sent.
            actionPrefetcher.action(UserAction.Start)
        }
    }

    /**
     * The default profile is read from the data source each time this is called, not once when the
     * object is built.
     */
    fun checkUserProfile(
        profile: Profile = profileDataSource.currentProfile,
        onlyConsentMissing: () -> Unit,
        onIncomplete: (LoginViewModel.ProfileMissingData) -> Unit,
        onSuccess: () -> Unit,
    ) {
        val missingData = LoginViewModel.ProfileMissingData(
            consentMissing = appStart.start.showTerms,
            providerCodeMissing = profile.providerCode.isEmpty(),
            phoneNumberMissing = profile.phoneNumber.isEmpty() || profile.phoneCountryCode.isEmpty(),
            firstNameMissing = profile.firstName.isEmpty() || profile.lastName.isEmpty(),
        )
        val hasMissingData = with(missingData) {
            consentMissing || providerCodeMissing || phoneNumberMissing || firstNameMissing
        }
        val onlyConsentIsMissing = with(missingData) {
            consentMissing && !providerCodeMissing && !phoneNumberMissing && !firstNameMissing
        }

        when {
            !hasMissingData -> onSuccess()
            // Example: with only the consent flag set, onlyConsentMissing runs. With consent and
            // phone both missing, onIncomplete gets all the flags.
            onlyConsentIsMissing -> onlyConsentMissing()
            else -> onIncomplete(missingData)
        }
    }
}
