/*
 * Backs the main screen by turning UI requests into calls on RouteNavigator and DeepLinkNavigator,
 * and into profile, push-event and user-action updates. Most methods hand off to a dependency at
 * once. logout runs its work in viewModelScope. questionnaireExited is a suspend function that the
 * caller must run from a coroutine. The class keeps no mutable state of its own.
 */
package com.callefen.aria.view.main

import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.MyProfileInteractor
import com.callefen.aria.domain.model.UserEventSubType
import com.callefen.aria.feature.account.ConsentRoute
import com.callefen.aria.feature.forcedpermission.ForcedPermissionRoute
import com.callefen.aria.feature.forcedpermission.ForcedPermissionRouteBg
import com.callefen.aria.feature.main.prefetch.UserActionRepository
import com.callefen.aria.feature.push.FirebaseMessagingInteractor
import com.callefen.aria.feature.question.QuestionLauncher
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.prefetch.UserAction
import com.callefen.navigation.RouteNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class MainViewModel @Inject constructor(
    private val myProfileInteractor: MyProfileInteractor,
    private val navigationProvider: DeepLinkNavigator,
    private val routeNavigator: RouteNavigator,
    private val userAction: UserActionRepository,
    private val firebaseMessagingInteractor: FirebaseMessagingInteractor,
    val questionLauncher: QuestionLauncher
) : BaseViewModel() {
    fun navigateUp() {
        routeNavigator.navigateUp()
    }

    fun navigateToConsent() {
        routeNavigator.navigateTab(ConsentRoute)
    }

    fun logout() {
        // Navigation to the welcome route runs only after logoutUser returns; if that call throws,
        // the coroutine ends before navigating.
        viewModelScope.launch {
            myProfileInteractor.logoutUser()

            routeNavigator.navigateTo(WelcomeActivityRoute)
        }
    }

    fun navigateAtStart(navigationUrl: String, navigationId: String?) {
        // A click event is recorded only for a non-empty id: with null or "" nothing is
        // registered, but navigationUrl is still opened in every case.
        if (!navigationId.isNullOrEmpty()) {
            firebaseMessagingInteractor.registerUserEvent(
                navigationId,
                UserEventSubType.CLICK,
            )
        }
        navigationProvider.navigate(navigationUrl)
    }

    fun navigateToPermission() {
        Timber.d("nav to permission")
        routeNavigator.navigateTo(ForcedPermissionRoute)
    }

    fun navigateToPermissionBg() {
        Timber.d("nav to bg permission")
        // Uses the replacing navigation call, unlike navigateToPermission.
        routeNavigator.navigateToReplacing(ForcedPermissionRouteBg)
    }

    suspend fun questionnaireExited() {
        // Exceptions from the action are logged and not rethrown to the caller.
        try {
            userAction.action(UserAction.QuestionnaireExited)
        } catch (e: Exception) {
            Timber.e(e, "question exit updates failed")
        }
    }
}
