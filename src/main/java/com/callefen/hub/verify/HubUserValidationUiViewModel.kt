/*
 * Drives a hub sign-in screen where the user enters a last name and birth date to log a device in.
 * The UI observes observeUiState, which is fed by publishUiState; each handler replaces the whole
 * UiModel with a copy. The birth date lives in the shared BirthdayUpdate holder, which the date
 * screen opened by showBirthdayDialog can also set, and it reaches the UI state only in onResume.
 * onValid runs login, region sync and home launch in that order.
 */
package com.callefen.hub.verify

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.util.EventsWithinTime
import com.callefen.hub.R
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.entercode.EnterCodeRoute
import com.callefen.hub.help.NeedHelpRoute
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class HubUserValidationUiViewModel @Inject constructor(
    private val hubDependencies: HubDependencies,
    private val hubConfig: HubConfigDataSource,
    private val routeNavigator: RouteNavigator,
) :
    ViewModel() {

    companion object {

        const val HELP_PHONE = "555-555-0100"
    }

    data class UiModel(
        val userLastName: String = "",
        val userBOD: String = "",
        val loading: Boolean = false,
        val deviceId: String = "",
        val validationState: ValidationState = ValidationState.NotStarted,
        val dateError: Boolean = false

    )

    sealed class ValidationState {
        object NoConnection : ValidationState()
        object NotStarted : ValidationState()
        object Success : ValidationState()
    }

    /**
     * Counts clicks for onClickEasterEgg; its event() result decides whether the code entry screen
     * opens.
     */
    private val events = EventsWithinTime()

    private val publishUiState: MutableStateFlow<UiModel> = MutableStateFlow(UiModel())
    val observeUiState: StateFlow<UiModel> = publishUiState

    /**
     * The connection check runs synchronously at construction, but deviceId keeps its default
     * until readDeviceId returns in the coroutine.
     */
    init {
        checkConnection()
        viewModelScope.launch {
            val deviceId = hubConfig.readDeviceId()
            publishUiState.value = publishUiState.value.copy(deviceId = deviceId)
        }
    }

    fun getDate() = BirthdayUpdate.userBirthday

    /**
     * Clears the admin flag first, then reports the current user type and enabled flag, so the
     * dependencies see the non-admin state.
     */
    fun resetHubAdmin() {
        Timber.d("reset hub admin")
        viewModelScope.launch {
            hubConfig.admin = false
            hubDependencies.changedHubUserType(
                hubConfig.userType(),
                hubConfig.isEnabled()
            )
        }
    }

    /**
     * Runs on every resume, so the admin flag is dropped and a birth date picked on the date
     * screen appears when the user returns.
     */
    fun onResume() {
        resetHubAdmin()
        publishUiState.value = publishUiState.value.copy(userBOD = BirthdayUpdate.userBirthday)
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    /**
     * Writes only to the shared holder; the state's userBOD catches up on the next onResume.
     */
    fun onChangeUserBOD(birthdate: String) {
        BirthdayUpdate.userBirthday = birthdate
    }

    fun onChangeUserLastName(lastName: String) {
        publishUiState.value = publishUiState.value.copy(userLastName = lastName)
    }

    fun needHelp() {
        routeNavigator.navigateTo(NeedHelpRoute)
    }

    fun showBirthdayDialog() {
        routeNavigator.navigateTo(BirthDateRoute)
    }

    /**
     * Both branches overwrite validationState, replacing any earlier value, and the NoConnection
     * analytics view is started or stopped to match.
     */
    fun checkConnection() {
        if (!hubConfig.hasConnection()) {
            AnalyticsHelper.viewStart("NoConnection")
            publishUiState.value =
                publishUiState.value.copy(validationState = ValidationState.NoConnection)
        } else {
            AnalyticsHelper.viewStop("NoConnection")
            publishUiState.value =
                publishUiState.value.copy(validationState = ValidationState.NotStarted)
        }
    }

    fun onValid(activity: Activity) {
        viewModelScope.launch {
            // Shows progress and clears any earlier date error before the attempt.
            publishUiState.value = publishUiState.value.copy(loading = true, dateError = false)
            try {
                // The last name is trimmed; the birth date and device id are sent as stored in the
                // state.
                val credentials = HubLoginCredentials(
                    lastName = publishUiState.value.userLastName.trim(),
                    birthDate = publishUiState.value.userBOD, deviceId = publishUiState.value.deviceId
                )
                hubDependencies.loginUser(hubLogin = credentials)
                hubDependencies.syncRegionForcingUs()
                hubDependencies.launchHome(activity)
            } catch (e: java.lang.Exception) {
                // If showing the error snackbar itself throws, the screen flags the date field
                // through dateError instead.
                try {
                    Timber.d(e.toString())
                    routeNavigator.showErrorSnackbar(
                        e,
                        R.string.could_not_login,
                        R.string.no_user_data
                    )
                    publishUiState.value =
                        publishUiState.value.copy(loading = false, dateError = false)
                } catch (e: Exception) {
                    Timber.d(e.toString())

                    publishUiState.value =
                        publishUiState.value.copy(loading = false, dateError = true)
                }
            }
        }
    }

    fun onClickEasterEgg() {
        if (events.event()) {
            Timber.d("onClickEasterEgg GO")
            routeNavigator.navigateTo(EnterCodeRoute)
        } else {
            Timber.d("onClickEasterEgg Not enough")
        }
    }
}
