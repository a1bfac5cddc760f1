/*
 * Drives the user's profile screen by publishing one UiState through stateUI. On creation it shows
 * the current user at once, then builds a fresh Complete state each time the manual-data or
 * profile stream emits, adding the hub's enabled-but-admin-disabled flag. Logout is debounced and
 * shows LoggingOut only if it runs past a short delay. It then either exits through the navigator
 * or emits LoggedOut, and on failure it restores the earlier Complete state. The remaining methods
 * only push routes onto the navigator.
 */
package com.callefen.aria.view.profile.myprofile

import androidx.lifecycle.viewModelScope
import com.callefen.action.manual.ManualDataInteractor
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.nav.PatientDataRouteLookup
import com.callefen.aria.BaseViewModel
import com.callefen.aria.R
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.interactor.MyProfileInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.aria.feature.account.NameEditRoute
import com.callefen.aria.feature.account.UserPhoneRoute
import com.callefen.aria.view.login.ForgotPasswordRoute
import com.callefen.common.util.Debouncer
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.RouteNavigator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

class MyProfileActivityViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor,
    private val myProfileInteractor: MyProfileInteractor,
    private val routeNavigator: RouteNavigator,
    private val manualDataInteractor: ManualDataInteractor,
    private val hubConfig: HubConfigDataSource
) : BaseViewModel() {
    /**
     * Ten seconds converted to 10000 ms; onLogOutClick runs its work inside this debouncer.
     */
    private val debouncer = Debouncer(TimeUnit.SECONDS.toMillis(10))

    private val _stateUI = MutableStateFlow<UiState>(UiState.NotStarted)
    val stateUI: StateFlow<UiState> = _stateUI

    init {
        // Seeds Complete with only the user, leaving the default profile, manual data and hubMode
        // false, so the screen has content before either stream emits.
        _stateUI.value = UiState.Complete(
            myProfileInteractor.currentUser
        )

        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then again on each later
            // emission of either. All the work is in the transform lambda, so collect is empty,
            // and currentUser is read fresh each time.
            manualDataInteractor.observeManualData
                .combine(myProfileInteractor.observeProfile) { manualData, profile ->
                    _stateUI.value = UiState.Complete(
                        myProfileInteractor.currentUser,
                        profile,
                        manualData,
                        hubConfig.hubEnabledAdminDisabled()
                    )
                }.collect { }
        }
    }

    fun onLogOutClick() {
        debouncer {
            viewModelScope.launch {
                // Logout starts only from a Complete state; from any other state the coroutine
                // returns without acting.
                val stateUI = _stateUI.value as? UiState.Complete ?: return@launch
                val loggingOutState = UiState.LoggingOut(
                    previousState = stateUI
                )
                // Shows the logging-out state only if logout takes longer than the delay
                val delayJob = viewModelScope.launch(Dispatchers.Main) {
                    // If logout finishes in 150 ms, the job is cancelled before it fires and
                    // LoggingOut never appears; if it takes 500 ms, LoggingOut shows from 200 ms
                    // on.
                    val delayMillis = 200L
                    delay(delayMillis)
                    _stateUI.value = loggingOutState
                }
                try {
                    Timber.d("logging out")
                    myProfileInteractor.logoutUser()

                    // In hub mode the navigator exits instead of emitting LoggedOut.
                    if (hubConfig.isEnabled()) {
                        routeNavigator.exit()
                    } else {
                        _stateUI.value = UiState.LoggedOut
                    }

                    // Cancelling here stops a still-pending delay from overwriting LoggedOut after
                    // a fast logout.
                    delayJob.cancel()
                    Timber.d("log out complete")
                } catch (e: Exception) {
                    delayJob.cancel()
                    routeNavigator.showErrorSnackbar(e, R.string.could_not_logout)
                    // Reverts to the Complete state captured when logout began.
                    _stateUI.value = loggingOutState.previousState
                }
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    fun navigateToHeight() {
        routeNavigator.navigateTo(PatientDataRouteLookup.routeFor(PatientData.Height))
    }

    fun navigateToForgotPassword(userEmail: String) {
        routeNavigator.navigateTo(ForgotPasswordRoute.routeWith(userEmail))
    }

    fun navigateToNameEdit() {
        routeNavigator.navigateTo(NameEditRoute.routeWith(true))
    }

    fun navigateToPhoneEdit(){
        // Calls initTempProfile before the phone-edit route opens.
        createAccountInteractor.initTempProfile()
        routeNavigator.navigateTo(UserPhoneRoute.routeWith(true))
    }

    /**
     * NotStarted is replaced during init, and LoggingOut carries previousState so that a failed
     * logout can revert to it.
     */
    sealed class UiState {
        data class Complete(
            val user: User = User.EMPTY,
            val profile: Profile = Profile.EMPTY,
            val manualData: ManualData = ManualData(),
            val hubMode: Boolean = false
        ) : UiState()

        data class LoggingOut(val previousState: Complete) : UiState()
        object LoggedOut : UiState()
        object NotStarted : UiState()
    }
}
