/*
 * Builds the Fitbit OAuth 2.0 authorization URL and sends it to the UI as an event, and also
 * refreshes the profile or removes its Fitbit link. composeFitbitLoginUrl pushes an
 * OpenFitbitLoginUrl event into a private PublishSubject, which callers read through
 * observeEvents. A PublishSubject does not replay past items, so a subscriber must already be
 * attached before composeFitbitLoginUrl runs or the event is lost. refreshProfile and logoutFitbit
 * are suspend functions that work only through ProfileDataSource, and logoutFitbit writes the
 * changed profile before it reads it back.
 */
package com.callefen.aria.domain.interactor

import android.net.Uri
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.view.settings.FitbitSettingsActivityViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import org.json.JSONObject

class FitbitSettingsInteractor @Inject constructor(
    private val userDataSource: UserDataSource,
    private val profileDataSource: ProfileDataSource
) {

    /**
     * Read from the data source on every access, so this value is never cached here.
     */
    val currentProfile: Profile get() = profileDataSource.currentProfile

    /**
     * Shared by composeFitbitLoginUrl, which pushes events, and observeEvents, which reads them.
     */
    private val events = PublishSubject.create<FitbitSettingsActivityViewModel.UiEvent>()

    companion object {
        // OAuth 2.0 strings
        private const val CLIENT_ID_PARAM = "client_id"
        private const val SCOPE_PARAM = "scope"
        private const val RESPONSE_TYPE_PARAM = "response_type"

        // State parameter containing custom redirect uris and patient id
        private const val RESPONSE_STATE = "state"

        // Response types
        private const val RESPONSE_TYPE_CODE = "code"

        // Scope parameters
        private const val SCOPE_ACTIVITY = "activity"
        private const val SCOPE_HEART_RATE = "heartrate"
        private const val SCOPE_WEIGHT = "weight"
        private const val SCOPE_NUTRITION = "nutrition"
        private const val SCOPE_LOCATION = "location"
        private const val SCOPE_PROFILE = "profile"
        private const val SCOPE_SETTINGS = "settings"
        private const val SCOPE_SOCIAL = "social"
        private const val SCOPE_SLEEP = "sleep"
    }

    /**
     * The state JSON carries the patient id and both custom-scheme redirect URIs. It is serialized
     * to one string and sent back through the OAuth state parameter.
     */
    fun composeFitbitLoginUrl() {

        // state: id and redirect uris
        val stateData = JSONObject()
            .put("patient_id", userDataSource.currentUser.id)
            .put("success_redirect_uri", "aria://fitbit-success-uri")
            .put("failure_redirect_uri", "aria://fitbit-failure-uri")

        // appendQueryParameter percent-encodes each value, so the JSON state and the
        // space-separated list of nine scopes arrive as single parameters. The code response type
        // asks for the authorization-code flow.
        val uri = Uri.parse("https://www.fitbit.com/oauth2/authorize").buildUpon()
            .appendQueryParameter(CLIENT_ID_PARAM, "YOUR_FITBIT_CLIENT_ID")
            .appendQueryParameter(RESPONSE_STATE, stateData.toString())
            .appendQueryParameter(RESPONSE_TYPE_PARAM, RESPONSE_TYPE_CODE)
            .appendQueryParameter(SCOPE_PARAM, "$SCOPE_ACTIVITY $SCOPE_HEART_RATE $SCOPE_WEIGHT $SCOPE_NUTRITION $SCOPE_LOCATION $SCOPE_PROFILE $SCOPE_SETTINGS $SCOPE_SOCIAL $SCOPE_SLEEP")
            .build()

        // Emitted synchronously on the calling thread to any current subscribers only.
        events.onNext(FitbitSettingsActivityViewModel.UiEvent.OpenFitbitLoginUrl(uri.toString()))
    }

    suspend fun refreshProfile() {
        profileDataSource.getProfile()
    }

    /**
     * Blanks both token fields on a copy of the cached profile and saves the copy. It then fetches
     * again, so the cached profile matches what the save produced.
     */
    suspend fun logoutFitbit() {
        // Clear the fitbit credentials
        val currentProfile = profileDataSource.currentProfile.copy(
            fitbitAccessToken = "",
            fitbitRefreshToken = ""
        )
        // Save the new profile
        profileDataSource.update(currentProfile)
        // Make sure our new values (from the server) are up to date
        profileDataSource.getProfile()
    }

    /**
     * Typed as Observable so callers can subscribe but cannot push events into the subject.
     */
    val observeEvents: Observable<FitbitSettingsActivityViewModel.UiEvent>
        get() = events

}
