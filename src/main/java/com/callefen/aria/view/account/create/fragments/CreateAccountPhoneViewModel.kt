/*
 * Runs the phone-number step of account creation. It keeps the number and country code in the
 * create-account interactor's temporary profile, and the UI model is enabled only while both are
 * non-empty. The country picker's list comes from collecting the login interactor's countries
 * stream and turning each country into a display string. fetchCountries only starts a load. Errors
 * from collecting or loading are sent to observeError. countrySelected maps a picker position back
 * to a calling code and routes it through onPhoneCountryCodeChange.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.model.Profile
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreateAccountPhoneViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor,
    private val loginInteractor: LoginInteractor
) : BaseViewModel() {

    data class UiModel(
            val enabled: Boolean = false
    )

    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel:LiveData<UiModel> = publishUiModel
    private val publishRegionsData = MutableLiveData<List<String>>()
    val observeRegionsData:LiveData<List<String>> = publishRegionsData
    private val publishError = MutableLiveData<String>()
    val observeError:LiveData<String> = publishError

    var selectedCountry: String? = null
        private set

    init {
        viewModelScope.launch {
            try {
                loginInteractor.observeCountries.collect {
                    // Index 0 is an empty entry, so position 0 stands for no country. Each later
                    // entry is the flag emoji followed by " +" and the calling code, so code 46
                    // becomes "<flag> +46".
                    publishRegionsData.value = mutableListOf<String>().apply {
                        add("")
                        it.countries.forEach {
                            add(it.flagEmoji + " +${it.callingCode}")
                        }
                    }
                }
            } catch (ex: Exception) {
                publishError.value = ex.message
            }
        }
        // The fetch result is not read here; publishRegionsData is filled only by the collector
        // above.
        fetchCountries()
    }

    init {
        if (createAccountInteractor.tempProfile.phoneCountryCode.isNotEmpty()) {
            // Restores the picker selection from a code already in the profile, adding the "+"
            // prefix, so stored "46" becomes "+46". This is the only place selectedCountry is
            // assigned.
            selectedCountry = "+${createAccountInteractor.tempProfile.phoneCountryCode}"
        }
    }

    val currentProfile:Profile get() = createAccountInteractor.tempProfile

    fun onPhoneChange(phone: String) {
        createAccountInteractor.updateTempProfile(createAccountInteractor.tempProfile.copy(
                phoneNumber = phone
        ))
        // The profile is updated first, so the check reads the new number. The same both-non-empty
        // rule is repeated in onPhoneCountryCodeChange.
        publishUiModel.value = UiModel(
                createAccountInteractor.tempProfile.phoneNumber.isNotEmpty() &&
                        createAccountInteractor.tempProfile.phoneCountryCode.isNotEmpty())
    }

    fun onPhoneCountryCodeChange(code: String) {
        createAccountInteractor.updateTempProfile(createAccountInteractor.tempProfile.copy(
                phoneCountryCode = code
        ))
        publishUiModel.value = UiModel(
                createAccountInteractor.tempProfile.phoneNumber.isNotEmpty() &&
                        createAccountInteractor.tempProfile.phoneCountryCode.isNotEmpty())
    }

    fun retryClicked() {
        fetchCountries()
    }

    fun countrySelected(position : Int) {
        // Strip the flag emoji and "+" from the entry, leaving only the calling code
        publishRegionsData.value?.getOrNull(position)?.let {
            // From "<flag> +46" this leaves "46". Position 0 yields "", which clears the code and
            // disables the UI. A position outside the list does nothing.
            onPhoneCountryCodeChange(it.replace("[^A-Za-z0-9 ]".toRegex(), "").trim())
        }
    }

    private fun fetchCountries() {
        viewModelScope.launch {
            try {
                loginInteractor.getCountries()
            } catch (ex: Exception) {
               // retryClicked only reruns this launch. A failure lands on the same error stream as
               // a failure in collecting.
               publishError.value = ex.message
            }
        }
    }
}
