/*
 * Connects the hub module to the app's own services by implementing HubDependencies and passing
 * each call on to an injected collaborator. The launch methods start the next screen. The suspend
 * login methods hand credentials or a link token to LoginInteractor. hasUser reads the stored auth
 * token. changedHubUserType changes how the status interceptor handles unauthorized responses and
 * updates the analytics tags.
 */
package com.callefen.aria.feature.hub

import android.app.Activity
import com.callefen.aria.data.interceptor.CheckStatusInterceptor
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.interactor.RegionSyncInteractor
import com.callefen.aria.feature.account.ConsentRoute
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.welcome.SplashActivity
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.verify.HubLoginCredentials
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject

/**
 * Holds no state of its own. Every call reads or changes state in the injected objects, so this
 * class can be rebuilt freely.
 */
class AriaHubDependencies @Inject constructor(
    private val userDataSource: LoginInteractor,
    private val authenticationStore: AuthStore,
    private val analyticsTagUpdater: AnalyticsTagUpdater,
    private val statusUpdater: CheckStatusInterceptor,
    private val regionSyncInteractor: RegionSyncInteractor,
    private val routeNavigator: RouteNavigator,
) : HubDependencies {
    override fun launchHome(activity: Activity) {
        // Both consent outcomes, consent alone or with other gaps, lead to ConsentRoute; only onSuccess opens
        // MainActivity.
        userDataSource.checkUserProfile(
            onlyConsentMissing = {
                routeNavigator.navigateTo(route = ConsentRoute)
            },
            onIncomplete = {
                routeNavigator.navigateTo(route = ConsentRoute)
            },
            onSuccess = {
                MainActivity.start(activity, startAnimations = fadeInFadeOut(), null, null)
            }
        )
    }

    /**
     * Opens the splash screen straight away with fade animations and, unlike launchHome, runs no
     * profile check first.
     */
    override fun launchStart(activity: Activity) {
        SplashActivity.start(activity, fadeInFadeOut())
    }

    /**
     * Suspends until LoginInteractor.loginHub returns, so the caller resumes only after that login
     * attempt ends.
     */
    override suspend fun loginUser(hubLogin: HubLoginCredentials) {
        userDataSource.loginHub(hubLogin)
    }

    /**
     * Hands the link token to LoginInteractor.loginFromLink without checking or changing it.
     */
    override suspend fun loginUserFromLink(token: String) {
        userDataSource.loginFromLink(token)
    }

    /**
     * A user counts as present as soon as any non-empty token is stored. The token type and expiry
     * are not checked.
     */
    override fun hasUser(): Boolean {
        return authenticationStore.tokenAndType.token.isNotEmpty()
    }

    override fun changedHubUserType(userType: HubConfigDataSource.UserType, hubEnabled: Boolean) {
        // With the hub enabled, unauthorized responses must not log the user out
        statusUpdater.logoutIfUnauthorized = !hubEnabled
        // Runs on every call whatever hubEnabled is, so the analytics tags always follow the
        // newest user type.
        analyticsTagUpdater.updateTags(userType = userType.nameForAnalytics)
    }

    override suspend fun syncRegionForcingUs() {
        // Always passes forceUs = true; this entry point never syncs another region.
        regionSyncInteractor.syncRegions(forceUs = true)
    }
}
