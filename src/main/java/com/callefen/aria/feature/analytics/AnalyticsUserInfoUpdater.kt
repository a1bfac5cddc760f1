package com.callefen.aria.feature.analytics

import android.content.Context
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.util.CoroutineModule
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.RouteNavigator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Listens for profile updates and send related information to Datadog.
 * @param dispatcher The dispatcher to run coroutines on.
 * @param profileData The profile data source to get profile updates from.
 * @param hubConfig Used to get the user type
 * @param navigator Provides the snackbar messages to track.
 */
@Singleton
class AnalyticsUserInfoUpdater @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val profileData: ProfileDataSource,
    private val hubConfig: HubConfigDataSource,
    private val navigator: RouteNavigator,
    @ApplicationContext private val context: Context,
) {

    /**
     * This scope is never cancelled, so every collector launched here runs for the life of this
     * singleton.
     */
    private val scope = CoroutineScope(dispatcher)

    init {
        // Snackbar tracking starts at construction and does not wait for listenForUpdates.
        scope.launch {
            navigator.snackbarData.collect {
                Timber.tag("AAA").d("track snackbar $it")
                AnalyticsHelper.trackSnackBarError(
                    context.getString(it.title),
                    context.getString(it.detail.kindOfError),
                    it.detail.correlation,
                    it.detail.error,
                    it.detail.isNetworkError,
                )
            }
        }
    }


    /**
     * Each call launches another collector, so calling it twice reports user info twice per
     * profile change.
     */
    fun listenForUpdates() {
        scope.launch {
            // Update the logged in user info when their profile changes
            profileData.observeProfile.collect { profile ->
                if (profile != Profile.EMPTY) {
                    // Profile.EMPTY is skipped so a placeholder is never reported as the user; the
                    // user type is read fresh on each emission.
                    AnalyticsHelper.setUserInfo(
                        profileId = profile.id,
                        name = hubConfig.userType().nameForAnalytics,
                        providerCode = profile.providerCode,
                    )
                }
            }
        }
    }
}
