/*
 * Loads the country list for the region picker and applies the user's choice. In init it starts
 * collecting loginInteractor.observeCountries and then asks for a fetch, so results come back
 * through that collector and not from fetchCountries itself. Each emission is turned into
 * CountryUiData models and a parallel list of display strings that has a blank entry at index 0,
 * and the list is published through LiveData. Picking a row copies that country's region settings
 * into loginInteractor, starts Datadog and writes the country and calling codes into
 * createAccountInteractor's temporary user and profile. Failures are published only as their
 * message.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.interactor.LoginInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class CountryPickerViewModel @Inject constructor(
    private val loginInteractor: LoginInteractor,
    private val createAccountInteractor: CreateAccountInteractor
) : BaseViewModel() {

    /**
     * Index 0 is a blank hint, so picker position p maps to countryModels[p - 1].
     */
    private val publishRegionsData = MutableLiveData<List<String>>()
    val observeRegionsData: LiveData<List<String>> get() = publishRegionsData

    /**
     * Replaced on every emission, together with the published list, so the two stay aligned.
     */
    internal var countryModels = emptyList<CountryUiData>()

    /**
     * Nullable because an exception's message can itself be null.
     */
    private val publishError = MutableLiveData<String?>()
    val observeError: LiveData<String?> get() = publishError

    /**
     * Starts from loginInteractor.currentCountry and is changed only by countrySelected.
     */
    var selectedCountry: String? = null
        private set

    init {
        viewModelScope.launch {
            try {
                // The catch ends the launch, so after one failure no further country updates are
                // collected.
                loginInteractor.observeCountries.collect { countries ->
                    countryModels = countries.countries.map { country ->
                        CountryUiData(
                            name = country.name,
                            flagEmoji = country.flagEmoji,
                            apiUrl = country.region.apiBaseUrl,
                            ariaUrl = country.region.assistantBaseUrl,
                            gatewayUrl = country.region.gatewayBaseUrl,
                            datadogRegion = country.region.datadogRegion,
                            regionId = country.region.id,
                            consentUrl = country.region.consentUrl,
                            callingCode = country.callingCode,
                            countryCode = country.code
                        )
                    }
                    // A country with a blank flag shows only its name, otherwise the flag, a
                    // space, then the name.
                    val list = countries.countries.map { country ->
                        if (country.flagEmoji.isNotBlank()) "${country.flagEmoji} ${country.name}" else country.name
                    }.toMutableList()
                    // With three countries the list has four entries, and position 2 selects
                    // countryModels[1].
                    list.add(0, "")
                    publishRegionsData.value = list
                }
            } catch (e: Exception) {
                publishError.value = e.message
            }
        }
        fetchCountries()
        Timber.d("preselected country ${loginInteractor.currentCountry}")
        selectedCountry = loginInteractor.currentCountry
    }

    fun retryClicked() {
        fetchCountries()
    }

    fun countrySelected(position: Int) {
        if (position == 0) {
            // skip empty hint on top
            return
        }

        // getOrNull makes a position past the end of the models do nothing.
        countryModels.getOrNull(position - 1)?.let { country ->
            selectedCountry = country.name
            // Every region value is stored before initializeDatadog is called.
            loginInteractor.currentCountry = country.name
            loginInteractor.baseApiUrl = country.apiUrl
            loginInteractor.baseAriaUrl = country.ariaUrl
            loginInteractor.gatewayBaseUrl = country.gatewayUrl
            loginInteractor.currentRegionId = country.regionId
            loginInteractor.currentDatadogRegion = country.datadogRegion
            loginInteractor.baseConsentUrl = country.consentUrl
            loginInteractor.initializeDatadog()
            onCountryChange(countryCode = country.countryCode, callingCode = country.callingCode)
            Timber.d("set gateway url of ${country.name} to: ${country.gatewayUrl}")
        }
    }

    private fun onCountryChange(countryCode: String, callingCode: String) {
        // copy keeps every other field and replaces only the country code; the calling code goes
        // into the profile's phone country code.
        createAccountInteractor.updateTempUser(createAccountInteractor.tempUser.copy(countryCode = countryCode))
        createAccountInteractor.updateTempProfile(createAccountInteractor.tempProfile.copy(phoneCountryCode = callingCode))
    }

    /**
     * Called from init and retryClicked; it returns nothing, and errors are published like
     * collector errors.
     */
    private fun fetchCountries() {
        viewModelScope.launch {
            try {
                loginInteractor.getCountries()
            } catch (e: Exception) {
                publishError.value = e.message
            }
        }
    }
}
