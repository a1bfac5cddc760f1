/*
 * Drives the login screen: it watches the interactor's region stream, lets the user pick a region,
 * signs the user in and then routes by how complete the profile is. All screen output goes through
 * the single stateUi flow. That flow holds region data with loading and error flags, a post-login
 * outcome, or a no-connection marker. fetchRegions asks for regions, while the displayed list
 * comes only from the observeRegions collection started in init. Navigation is handed to the
 * RouteNavigator.
 */
package com.callefen.aria.view.login

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.ext.SingleLiveEvent
import com.callefen.aria.domain.interactor.ConnectionInteractor
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.RegionUiData
import com.callefen.aria.domain.model.User
import com.callefen.aria.feature.account.ConsentRoute
import com.callefen.home.R
import com.callefen.navigation.RouteNavigator
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel @Inject constructor(
    private val loginInteractor: LoginInteractor,
    private val connectionInteractor: ConnectionInteractor,
    private val routeNavigator: RouteNavigator
) : BaseViewModel() {

    /**
     * Rebuilt on every observeRegions emission so that regionSelected resolves a position against
     * the latest region list.
     */
    private var mappedRegionsUiData = listOf<RegionUiData>()

    /**
     * StateFlow drops a value equal to the current one, so reassigning an equal UiState emits
     * nothing to collectors; a second Success() with the default id 0 is one example.
     */
    private val _stateUi = MutableStateFlow<UiState>(UiState.NotStarted)
    val stateUi: StateFlow<UiState> = _stateUi

    private val closeKeyboard = SingleLiveEvent<Boolean>()

    /**
     * Read from the interactor on every access, not cached.
     */
    val preferredEmail: String
        get() = loginInteractor.preferredEmail

    fun navigateToForgotPassword(userEmail: String) {
        routeNavigator.navigateTo(ForgotPasswordRoute.routeWith(userEmail))
    }

    sealed class UiState {
        data class ProfileIncomplete(
            val id: Int = 0,
            val missingData: ProfileMissingData
        ) : UiState()

        data class CreateProfile(val id: Int = 0) : UiState()
        data class Success(val id: Int = 0) : UiState()

        data class RegionsReceived(
            val suggested: String,
            val regions: List<String>,
            val regionsError: Boolean,
            val loading: Boolean
        ) : UiState()

        object NotStarted : UiState()
        object NoConnection : UiState()
    }

    /**
     * Flags for profile fields still missing after login, carried in UiState.ProfileIncomplete.
     */
    data class ProfileMissingData(
        val consentMissing: Boolean = false,
        val providerCodeMissing: Boolean = false,
        val phoneNumberMissing: Boolean = false,
        val firstNameMissing: Boolean = false
    ) : Parcelable {
        /**
         * Reads the four flags in the same order writeToParcel writes them; adding or reordering a
         * field means changing both, or flags land in the wrong properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        ) {
        }

        /**
         * True only when consent is the sole gap: consentMissing true with the other three false
         * gives true, while consentMissing and phoneNumberMissing both true gives false.
         */
        val onlyConsentMissing: Boolean
            get() = consentMissing && !providerCodeMissing && !phoneNumberMissing && !firstNameMissing

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeByte(if (consentMissing) 1 else 0)
            parcel.writeByte(if (providerCodeMissing) 1 else 0)
            parcel.writeByte(if (phoneNumberMissing) 1 else 0)
            parcel.writeByte(if (firstNameMissing) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProfileMissingData> {
            override fun createFromParcel(parcel: Parcel): ProfileMissingData {
                return ProfileMissingData(parcel)
            }

            override fun newArray(size: Int): Array<ProfileMissingData?> {
                return arrayOfNulls(size)
            }
        }
    }

    init {
        viewModelScope.launch {
            try {
                Timber.d("retrieved regions")
                var selected = " "
                // Each emission replaces the mapped regions and the suggested region, and clears
                // the error and loading flags.
                loginInteractor.observeRegions.collect {
                    mappedRegionsUiData = it.map()
                    selected = loginInteractor.getSelectedRegion(it).orEmpty()
                    Timber.d("selected $selected")
                    _stateUi.value =
                        UiState.RegionsReceived(
                            selected,
                            it.mapEmojiNames(),
                            regionsError = false,
                            loading = false
                        )
                }
            } catch (e: Exception) {
                // falls through to the error state below
            }
            // Reached once the collection stops, whether the flow completed or threw, and shows
            // the region error state with an empty list.
            _stateUi.value = UiState.RegionsReceived("", listOf(), true, false)
        }
        fetchRegions()
    }

    fun retryClicked() {
        fetchRegions()
    }

    fun back() = routeNavigator.navigateUp()

    /**
     * A position outside mappedRegionsUiData is ignored through getOrNull.
     */
    fun regionSelected(position: Int) {
        mappedRegionsUiData.getOrNull(position)?.let {
            // The suggestion shown afterwards is read from loginInteractor.currentRegion after
            // persist, not taken from the chosen item.
            it.persist(loginInteractor)
            (_stateUi.value as? UiState.RegionsReceived)?.let { currentViewData ->
                _stateUi.value = currentViewData.copy(
                    suggested = loginInteractor.currentRegion
                )
            }

            Timber.d("region selected ${loginInteractor.baseApiUrl} ${loginInteractor.baseAriaUrl} for ${mappedRegionsUiData[position].name}")
            loginInteractor.initializeDatadog()
        }
    }

    fun onSignInClick(
        emailInput: String,
        passwordInput: String
    ) {
        viewModelScope.launch {
            closeKeyboard.value = true
            // The loading flag is toggled only while the state is RegionsReceived; from any other
            // state the copy steps are skipped.
            try {
                (_stateUi.value as? UiState.RegionsReceived)?.let { currentViewData ->
                    _stateUi.value = currentViewData.copy(
                        loading = true
                    )
                }

                val email = emailInput.lowercase(Locale.ROOT).trim()
                val user = User(email = email, password = passwordInput)
                val loggedInUser = loginInteractor.login(user)
                // without a preferred profile the user has to create one first
                if (loggedInUser.preferredProfile.isNullOrEmpty()) {
                    (_stateUi.value as? UiState.RegionsReceived)?.let { currentViewData ->
                        _stateUi.value = currentViewData.copy(
                            loading = false
                        )
                    }
                    // Replaces at once the loading reset made just above.
                    _stateUi.value = UiState.CreateProfile()
                } else {
                    val profile = loginInteractor.getProfile(loggedInUser)
                    (_stateUi.value as? UiState.RegionsReceived)?.let { currentViewData ->
                        _stateUi.value = currentViewData.copy(
                            loading = false
                        )
                    }

                    // Reached only after getProfile succeeded; an exception from login or
                    // getProfile goes to the catch below instead.
                    checkUserProfile(profile)
                }
            } catch (e: Exception) {
                // Any failure in login, getProfile or the profile check ends here. An error
                // snackbar is shown, and loading is cleared if the state is still RegionsReceived.
                routeNavigator.showErrorSnackbar(e, R.string.could_not_login)
                (_stateUi.value as? UiState.RegionsReceived)?.let { currentViewData ->
                    _stateUi.value = currentViewData.copy(
                        loading = false
                    )
                }
            }
        }
    }

    /**
     * The interactor decides which callback runs. The first navigates to consent, the second
     * publishes ProfileIncomplete with the missing flags, and the third publishes Success.
     */
    private fun checkUserProfile(profile: Profile) {
        loginInteractor.checkUserProfile(
            profile,
            { routeNavigator.navigateTo(ConsentRoute) },
            { missing -> _stateUi.value = UiState.ProfileIncomplete(missingData = missing) },
            { _stateUi.value = UiState.Success() }
        )
    }

    private fun fetchRegions() {
        // Without a connection only NoConnection is set and no request is made; retryClicked calls
        // this again.
        if (!connectionInteractor.hasConnection()) {
            _stateUi.value = UiState.NoConnection
        } else {
            viewModelScope.launch {
                try {
                    // The return value is not used. The region list reaches stateUi only through
                    // the init collection, and a failure here shows the empty error state.
                    loginInteractor.getRegions()
                } catch (e: Exception) {
                    _stateUi.value = UiState.RegionsReceived("", listOf(), true, false)
                }
            }
        }
    }
}
