/*
 * Decides where the app goes at launch by publishing one UiState that the splash screen observes.
 * Creating the view model starts a coroutine that syncs regions and then checks, in order,
 * connectivity, hub configuration, the app version, the stored auth token, the user and the
 * profile. Each check either publishes a final state or passes control to the next. An exception
 * thrown after region sync is published as Failed, and the state stays NotStarted until a path
 * finishes.
 */
package com.callefen.aria.view.welcome

import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.aria.BaseViewModel
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.interactor.ConnectionInteractor
import com.callefen.aria.domain.interactor.MyProfileInteractor
import com.callefen.aria.domain.interactor.RegionSyncInteractor
import com.callefen.aria.domain.interactor.SplashInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.view.login.LoginViewModel
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SplashActivityViewModel @Inject constructor(
    private val splashInteractor: SplashInteractor,
    private val regionSyncInteractor: RegionSyncInteractor,
    private val myProfileInteractor: MyProfileInteractor,
    private val connectionInteractor: ConnectionInteractor,
    private val hubConfig: HubConfigDataSource,
    private val authStore: AuthStore,
    private val ixrovikLauncher: IxrovikLauncher,
    private val start: AppStartRepository
) : BaseViewModel() {

    /**
     * Outcomes of the launch checks. The id fields all default to 0, so two equal data-class
     * states compare equal, and the StateFlow will not re-emit an equal value.
     */
    sealed class UiState {
        object NotStarted : UiState()
        object LoginNeeded : UiState()
        object HubUserValidationNeeded : UiState()
        data class CreateProfile(val id: Int = 0) : UiState()
        data class Failed(val error: Throwable) : UiState()
        data class NoConnection(val id: Int = 0) : UiState()
        data class ProfileIncomplete(
            val id: Int = 0,
            val missingData: LoginViewModel.ProfileMissingData
        ) : UiState()
        data class SessionExist(
            val id: Int = 0,
            val missingData: LoginViewModel.ProfileMissingData
        ) : UiState()
        data class UpdateNeeded(val id: Int = 0) : UiState()
    }

    /**
     * Holds only the latest state, so a screen that starts collecting late still receives the
     * current outcome.
     */
    private val publishUiState = MutableStateFlow<UiState>(UiState.NotStarted)
    val observeUiState: StateFlow<UiState> = publishUiState

    init {
        Timber.d("check version")
        checkVersion()
    }

    private fun checkVersion() {
        viewModelScope.launch {
            Timber.d("check version sync regions")
            // A true result means no regions were found; the flow stops with Failed and no later
            // check runs.
            val noRegions = regionSyncInteractor.syncRegions()
            if (noRegions) {
                Timber.d("unable to find regions")
                publishUiState.value = UiState.Failed(RuntimeException("unable to find region"))
                return@launch
            }

            // Only the session chain is inside this try, so any exception from the connection,
            // version, user or profile calls becomes Failed instead of crashing the coroutine.
            try {
                checkSession()
            } catch (e: Exception) {
                publishUiState.value = UiState.Failed(e)
            }
        }
    }

    private suspend fun checkSession() {
        // No connection takes priority over everything else. The version check runs only when the
        // hub is disabled; with the hub enabled, control goes straight to login.
        when {
            !connectionInteractor.hasConnection() -> publishUiState.value = UiState.NoConnection()
            !hubConfig.isEnabled() -> handleVersion()
            else -> login()

        }
    }

    private suspend fun handleVersion() {
        if (!splashInteractor.handleVersion()) {
            publishUiState.value = UiState.UpdateNeeded()
            return
        }
        login()
    }

    private suspend fun login() {
        // A user counts as present when the stored token is non-empty.
        val hasUser = authStore.tokenAndType.token.isNotEmpty()
        val hub = hubConfig.isEnabled()
        val admin = hubConfig.admin
        Timber.d("Login hasUser=${!hasUser} hub=$hub admin=$admin")
        // Set before the branch, so the launcher's edit flag is updated on every path through
        // login.
        ixrovikLauncher.canEdit = hubConfig.canEdit()
        // Only hub mode without a token asks for hub validation. Without the hub, a missing token
        // still leads to fetching the user.
        if (hubConfig.isEnabled() && !hasUser) {
            Timber.d("Login hasUser=${!hasUser} show hub login")
            publishUiState.value = UiState.HubUserValidationNeeded
        } else {
            Timber.d("get user")
            val user = splashInteractor.getUser()
            // A null or empty preferred profile logs the user out and sends them to profile
            // creation.
            if (user.preferredProfile.isNullOrEmpty()) {
                Timber.d("log out use profile empty ${user.preferredProfile.isNullOrEmpty()}")
                myProfileInteractor.logoutUser()
                publishUiState.value = UiState.CreateProfile()
            } else if (!regionSyncInteractor.hasValidSelectedRegion) {
                Timber.d("logout user because they no longer have a valid selected region")
                myProfileInteractor.logoutUser()
                publishUiState.value = UiState.LoginNeeded
            } else {
                Timber.d("get profile")
                val profile = splashInteractor.getProfile(user)
                publishUiState.value = checkUserProfile(profile)
            }
        }
    }

    private suspend fun checkUserProfile(profile: Profile):UiState {
        val data = LoginViewModel.ProfileMissingData(
            consentMissing = start.start.showTerms,
            providerCodeMissing = profile.providerCode.isEmpty(),
            phoneNumberMissing = profile.phoneNumber.isEmpty() || profile.phoneCountryCode.isEmpty(),
            firstNameMissing = profile.firstName.isEmpty() || profile.lastName.isEmpty()
        )
        // Consent is reported in data but does not count here, so showTerms alone never produces
        // ProfileIncomplete.
        val missingProfileData = (
                data.providerCodeMissing || data.phoneNumberMissing || data.firstNameMissing)
        Timber.d("check user profile sp missing=$missingProfileData data=$data showTerms:${start.start.showTerms}")
        // Hub or admin sessions always continue. For example, a profile with a phone number but an
        // empty country code sets phoneNumberMissing and gives ProfileIncomplete, unless the hub
        // is enabled or the user is an admin.
        return if (!missingProfileData || (hubConfig.isEnabled() || hubConfig.admin)) {
            UiState.SessionExist(missingData = data)
        } else {
            UiState.ProfileIncomplete(missingData = data)
        }
    }
}
