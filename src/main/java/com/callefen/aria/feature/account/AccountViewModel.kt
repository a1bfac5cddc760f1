/*
 * Drives account creation and phone verification. Screen state lives in one StateFlow, profile and
 * network work go to the create-account and login interactors, and screen changes go through the
 * route navigator. Each network action runs in viewModelScope: it sets loading before the call,
 * clears it on both the success and failure paths, and reports failures as error snackbars. The
 * SMS consent receiver is created once per view model, and its listener, set in init, writes a
 * received consent intent into the state for the screen to launch.
 */
package com.callefen.aria.feature.account

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.callefen.aria.domain.exeptions.InvalidConfirmCodeExeption
import com.callefen.aria.domain.exeptions.InvalidPhoneNumberException
import com.callefen.aria.domain.exeptions.MaxAttemptsReachedException
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.feature.main.nav.MyProfileRoute
import com.callefen.aria.view.account.create.SmsBroadcastReceiver
import com.callefen.aria.data.model.RespondGetSmsEntity
import com.callefen.home.R
import com.callefen.navigation.RouteNavigator
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AccountViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor,
    private val routeNavigator: RouteNavigator,
    private val loginInteractor: LoginInteractor
) :
    ViewModel() {
    /**
     * Immutable snapshot of screen state; continueEnabled is derived from the two consent
     * switches, and launchIntent carries the SMS consent intent to the screen.
     */
    data class UiModel(
        val loading: Boolean = false,
        val success: Boolean = false,
        val personalChecked: Boolean = false,
        val healthChecked: Boolean = false,
        val continueEnabled: Boolean = false,
        val switchesEnabled: Boolean = false,
        val regions:List<String> = listOf(),
        val phone: String = "",
        val selectedCountry:String = "",
        val launchIntent: Intent? = null
    )

    /**
     * Every update copies the current value, so fields an action does not touch keep their
     * previous values.
     */
    private val _stateUI = MutableStateFlow(UiModel())
    val stateUI: StateFlow<UiModel> = _stateUI

    private var smsBroadcastReceiver = SmsBroadcastReceiver()

    /**
     * Asks Play services for SMS user consent first, then registers the receiver only if it is not
     * already registered, so repeated calls do not register it twice.
     */
    fun registerSmsBroadcastReceiver(context: Context) {
        startSmsUserConsent(context)
        if (!smsBroadcastReceiver.isRegistered)
            smsBroadcastReceiver.register(context)
    }
    private fun startSmsUserConsent(context: Context) {
        SmsRetriever.getClient(context).run {
            // The string is the sender filter the consent API takes; both listeners are empty, so
            // the outcome arrives only through the broadcast receiver.
            startSmsUserConsent("AUTHMSG")
                .addOnSuccessListener {
                }
                .addOnFailureListener {
                }
        }
    }




    fun unregisterSmsBroadcastReceiver(context: Context) {
        if (smsBroadcastReceiver.isRegistered)
            smsBroadcastReceiver.unregister(context)

    }

    /**
     * Loads the country list, publishes it as region labels and, when the temporary profile
     * already has a country code, prefills the phone fields.
     */
    fun receiveRegions(){
        viewModelScope.launch {
            try {
                val countries = loginInteractor.getCountries()

                val regions = mutableListOf("").toMutableList()
                // Each country becomes its flag emoji, a space and "+" plus its calling code; for
                // calling code 46 the label ends in " +46".
                val formattedRegions = countries.countries.map { countryResponse ->
                    "${countryResponse.flagEmoji} +${countryResponse.callingCode}"
                }
                regions.addAll(formattedRegions)
                _stateUI.value = _stateUI.value.copy(
                    regions = formattedRegions
                )

                // The stored code has no plus sign, so one is prepended: a stored "46" is shown as
                // "+46".
                if(createAccountInteractor.tempProfile.phoneCountryCode.isNotEmpty()){
                    _stateUI.value = _stateUI.value.copy(
                        phone = createAccountInteractor.tempProfile.phoneNumber,
                        selectedCountry = "+"+createAccountInteractor.tempProfile.phoneCountryCode
                    )
                }
            } catch (e: Exception) {
                // Any failure, including one in the interactor call, leaves the regions unchanged
                // and shows the country-code error.
                routeNavigator.showErrorSnackbar(e, R.string.country_code_error)
            }
        }
    }

    fun getConsentUrl(): String = createAccountInteractor.baseConsentUrl


    fun back() {
        routeNavigator.navigateUp()
    }

    fun initTempProfile() {
        createAccountInteractor.initTempProfile()
    }

    /**
     * Reads the interactor's temporary profile on each access, so it always reflects the latest
     * update.
     */
    val currentProfile get() = createAccountInteractor.tempProfile
    fun updateName(firstName: String,lastName: String){
        createAccountInteractor.updateTempProfile(createAccountInteractor.tempProfile.copy(firstName = firstName, lastName = lastName))

    }

    fun updatePhone(newCode:String, newPhone: String){
        // Removes every character that is not a letter, digit or space, then trims; a label like
        // flag emoji plus " +46" becomes " 46" and then "46".
        val code = newCode.replace("[^A-Za-z0-9 ]".toRegex(), "").trim().toString()
        createAccountInteractor.updateTempProfile(createAccountInteractor.tempProfile.copy(phoneCountryCode = (code), phoneNumber = newPhone))


    }

    /**
     * Continue on the send-phone screen: requests the first verification code.
     */
    fun continueX(editMode: Boolean = false) = requestCode(false, editMode)

    fun navigateToPhoneSend(){
        routeNavigator.navigateTo(SendPhoneRoute.routeWith(true))
    }

    fun navigateToProfile(){
        routeNavigator.popTo(MyProfileRoute.route)
    }

    /**
     * With resend true the user stays on the validation screen; otherwise a successful request
     * opens it, passing editMode along.
     */
    fun requestCode(resend:Boolean, editMode: Boolean = false) {
        viewModelScope.launch {
            try {
                _stateUI.value = _stateUI.value.copy(loading = true)
                createAccountInteractor.requestConfirmCode()
                _stateUI.value = _stateUI.value.copy(loading = false)
                if (!resend)
                    routeNavigator.navigateTo(ValidatePhoneRoute.routeWith(editMode))
            } catch (e: Exception) {
                _stateUI.value = _stateUI.value.copy(loading = false, success = false)
                // Only HTTP failures carry an error body worth parsing; other exceptions are shown
                // as they are.
                var respond: RespondGetSmsEntity? = null
                if(e is HttpException){
                    e.response()?.errorBody()?.let {
                        // runCatching makes an empty or malformed body yield null, so the original
                        // exception is shown instead.
                        respond = runCatching { Gson().getAdapter(RespondGetSmsEntity::class.java).fromJson(it.string()) }.getOrNull()
                    }
                }
                // Map the status code in the server's error message to a domain exception
                val exception =  if(e is HttpException) {
                    when{
                        // The 429 check comes first, so a message containing both codes maps to
                        // the max-attempts error.
                        respond?.message?.contains("429") == true -> MaxAttemptsReachedException()
                        respond?.message?.contains("400") == true -> InvalidPhoneNumberException()
                        else -> e
                    }
                }else e
                _stateUI.value = _stateUI.value.copy(loading = false)
                routeNavigator.showErrorSnackbar(exception, R.string.request_code_error)
            }
        }
    }

    /**
     * Loading is set before the coroutine starts, so the screen shows progress at once.
     */
    fun confirmCode(updateProfile:Boolean,confirmCode: String) {
        _stateUI.value = _stateUI.value.copy(loading = true)
        viewModelScope.launch {
            try {
                val profile = createAccountInteractor.confirmCode(confirmCode)
                if(profile.valid){
                    // In the edit flow the final profile is saved before the success screen is
                    // shown.
                    if(updateProfile) {
                        createAccountInteractor.updateFinalProfile()
                    }
                    _stateUI.value = _stateUI.value.copy(loading = false)
                    // Replaces the current screen, so back navigation does not return to the code
                    // entry.
                    routeNavigator.navigateToReplacing(SuccessRoute.routeWith(true))
                }else{
                    // A rejected code is not an exception here; it gets its own message and the
                    // user stays on the screen.
                    routeNavigator.showErrorSnackbar(InvalidConfirmCodeExeption(), R.string.invalid_verification_code)
                    _stateUI.value = _stateUI.value.copy(loading = false)
                }

            } catch (e: Exception) {
                _stateUI.value = _stateUI.value.copy(loading = false)
                routeNavigator.showErrorSnackbar(e, R.string.confirm_code_error)
            }
        }
    }

    /**
     * Saves the user's consent through the interactor and then opens the success screen with
     * false, unlike the profile-update paths, which pass true.
     */
    fun confirmUser(){
        viewModelScope.launch {
            try {
                _stateUI.value = _stateUI.value.copy(loading = true)
                createAccountInteractor.confirmConsent()
                _stateUI.value = _stateUI.value.copy(loading = false)
                routeNavigator.navigateTo(SuccessRoute.routeWith(false))
            } catch (e: Exception) {
                _stateUI.value = _stateUI.value.copy(loading = false, success = false)
                routeNavigator.showErrorSnackbar(e, R.string.could_not_save_data)
            }
        }
    }

    /**
     * Continue on the name screen: saves the edited name to the profile.
     */
    fun next() = UpdateProfileAction(this)()

    /**
     * Persists the final profile and replaces the current screen with the success screen.
     */
    fun updateProfile() {
        viewModelScope.launch {
            try {
                _stateUI.value = _stateUI.value.copy(loading = true)
                createAccountInteractor.updateFinalProfile()
                _stateUI.value = _stateUI.value.copy(loading = false)
                routeNavigator.navigateToReplacing(SuccessRoute.routeWith(true))
            } catch (e: Exception) {
                _stateUI.value = _stateUI.value.copy(loading = false, success = false)
                routeNavigator.showErrorSnackbar(e, R.string.could_not_save_data)
            }
        }
    }
    fun confirmConsent(personalChecked: Boolean, healthChecked: Boolean) {
        // Continue is enabled only when both the personal and health switches are on.
        _stateUI.value = _stateUI.value.copy(personalChecked = personalChecked, healthChecked = healthChecked, continueEnabled = personalChecked && healthChecked)

    }
    fun enableSwitches() {
        _stateUI.value = _stateUI.value.copy(switchesEnabled = true)
    }
    /**
     * Property initializers and init blocks run in source order, so the receiver created above
     * already exists when its listener is set here.
     */
    init {
        smsBroadcastReceiver.smsBroadcastReceiverListener = object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent?) {
                // A null intent is ignored and any earlier launchIntent stays in the state.
                intent?.let { _stateUI.value = _stateUI.value.copy(launchIntent = it) }
            }

            override fun onFailure() {
                // The failure is only logged; the state is not changed.
                Timber.tag("Failure").d("SMS consent request failed")
            }
        }
    }


}
