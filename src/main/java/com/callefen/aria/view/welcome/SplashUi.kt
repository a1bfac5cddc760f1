/*
 * Turns the splash view model's state into a single navigation to the next screen. It collects
 * observeUiState, and a LaunchedEffect keyed on that state runs the routing each time the state
 * changes. The deep link and the notification id are passed on only toward MainActivity. The
 * Column shows nothing; it only hosts the effect.
 */
package com.callefen.aria.view.welcome

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.feature.hub.HubUserVerificationActivity
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.main.MainActivity

@Composable
fun SplashUi(viewModel: SplashActivityViewModel, deepLink: Uri?, notificationId: String?) {
    // Navigation needs an Activity to start from and to finish; if the local context is not one,
    // nothing is composed and no routing happens.
    val context = LocalContext.current as? Activity ?: return
    val uiState by viewModel.observeUiState.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keying on uiState restarts the effect only when the state changes, so recomposing with
        // an equal state does not navigate again.
        LaunchedEffect(uiState) {
        // NotStarted waits for a later state. SessionExist opens MainActivity and sets needConsent
        // when consent is the only missing data. HubUserValidationNeeded opens hub verification,
        // and any state not listed here falls through to WelcomeActivity.
        when (uiState) {

            is SplashActivityViewModel.UiState.NotStarted -> Unit

            is SplashActivityViewModel.UiState.SessionExist ->
                MainActivity.start(
                    activity = context,
                    startAnimations = fadeInFadeOut(),
                    uri = deepLink?.toString(),
                    registrationId = notificationId,
                    needConsent = (uiState as SplashActivityViewModel.UiState.SessionExist).missingData.onlyConsentMissing
                )

            is SplashActivityViewModel.UiState.CreateProfile -> {
                // Both profile branches pass the same 0 and false arguments; they differ only in
                // the launcher type and, for an incomplete profile, in the missing data passed
                // along.
                CreateAccountActivity.start(
                    context,
                    fadeIn(),
                    0,
                    false,
                    CreateAccountLauncherType.CREATE_PROFILE
                )
                // The splash is finished once the account screen has been started.
                context.finish()
            }

            is SplashActivityViewModel.UiState.ProfileIncomplete -> {
                CreateAccountActivity.start(
                    context,
                    fadeIn(),
                    0,
                    false,
                    CreateAccountLauncherType.PROFILE_INCOMPLETE,
                    (uiState as SplashActivityViewModel.UiState.ProfileIncomplete).missingData
                )
                context.finish()
            }

            is SplashActivityViewModel.UiState.UpdateNeeded -> {
                // When an update is needed, the force-update screen is opened and the splash is
                // closed.
                ForceUpdateActivity.start(context, fadeInFadeOut())
                context.finish()
            }

            is SplashActivityViewModel.UiState.HubUserValidationNeeded ->
                HubUserVerificationActivity.start(context, fadeInFadeOut())

            else -> WelcomeActivity.start(context, fadeIn())
        }
        }
    }
}
