/*
 * Shows the first screen of the app, built in Compose over a vertical gradient. WelcomeUi runs
 * only inside an Activity. On Android 13 and later it asks once for notification permission, then
 * hands the view model and an account-creation launcher to WelcomeUiContent. WelcomeUiContent
 * holds the layout: the logo and name stack down from the top, and the two buttons and the version
 * text stack up from the bottom. Every tap goes to either the launcher or the WelcomeUiActions
 * methods, which the preview replaces with no-ops.
 */
package com.callefen.aria.view.welcome

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callefen.aria.R
import com.callefen.aria.domain.ext.slideInRightSlideOutLeft
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.OnPrimaryButton
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.datadog.An

@Composable
fun WelcomeUi(viewModel: WelcomeViewModel) {
    // If the composition's context is not an Activity, the function returns and draws nothing,
    // because both the permission check and the account launcher need an Activity.
    val activity = LocalContext.current as? Activity ?: return
    // The initial value is worked out once and kept across recompositions. Below Android 13 it
    // starts true, so the effect below never asks for permission there.
    var hasNotificationPermission by remember {
        mutableStateOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                true
            }
        )
    }
    // The result only updates the state. A denial stores false and the screen works the same way
    // afterwards.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            hasNotificationPermission = isGranted
        }
    )
    // Notification permission only exists as a runtime permission on Android 13+
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs once when the screen enters composition and
        // does not rerun when the result changes the state. A denial therefore does not bring the
        // dialog back in a loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    // The view model is passed as the WelcomeUiActions, so back, sign-in and version taps reach
    // it. Only account creation goes through the lambda.
    WelcomeUiContent(
        viewModel,
        launchActivity = {
            CreateAccountActivity.start(activity, slideInRightSlideOutLeft(), finish = true)
        }
    )
}

@Composable
private fun WelcomeUiContent(
    actions: WelcomeUiActions,
    launchActivity: () -> Unit = {}
) {
    // Intercepts the system back gesture and sends it to actions.back instead of the default back
    // handling.
    BackHandler {
        actions.back()
    }
    val appBackground = Brush.verticalGradient(
        0f to AppTheme.colors.colorGreen,
        1000f to AppTheme.colors.primary
    )
    ConstraintLayout(
        modifier = Modifier
            .semantics {
                // Makes the testTag values below visible as resource ids, so UI Automator tests
                // can find the views by those tags.
                this.testTagsAsResourceId = true
            }
            .fillMaxSize()
            .background(appBackground)
    ) {
        // The top stack links logo to the parent top and name to logo.bottom. The bottom stack
        // links version 40dp above the parent bottom, backButton 50dp above version, and
        // onPrimaryButton directly above backButton. Moving one element therefore moves the ones
        // chained to it.
        val (name, logo, onPrimaryButton, backButton, content, version) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.splash_logo),
            contentDescription = "",
            modifier = Modifier
                .testTag("splashLogo")
                .constrainAs(logo) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .padding(top = 90.dp)
        )
        Image(
            painter = painterResource(id = R.drawable.aria_splash),
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier
                .testTag("splashName")
                .constrainAs(name) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(logo.bottom)
                }
                .padding(top = 40.dp)
        )
        OnPrimaryButton(
            onClick = An.click("createAccount") {
                launchActivity()
            },
            modifier = Modifier
                .testTag("createAccount")
                .fillMaxWidth()
                .padding(start = 80.dp, end = 80.dp)
                .constrainAs(onPrimaryButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(backButton.top)
                }
        ) {
            Text(
                text = stringResource(id = R.string.title_op_create_account),
                style = AppTheme.typography.textBold14
            )
        }
        // The ref is named backButton and the text resource is title_op_back, but the click opens
        // the login screen through actions.openLoginScreen.
        SecondaryButton(
            onClick = An.click("signIn") {
                actions.openLoginScreen()
            },
            modifier = Modifier
                .testTag("signInButton")
                .fillMaxWidth()
                .padding(start = 80.dp, end = 80.dp, top = 12.dp)
                .constrainAs(backButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(version.top, margin = 50.dp)
                },
            contentColor = AppTheme.colors.onPrimary
        ) {
            Text(
                text = stringResource(id = R.string.title_op_back),
                style = AppTheme.typography.textBold14
            )
        }
        Text(
            text = "v 4.7.0-rc10",
            modifier = Modifier
                .testTag("versionNameTagText")
                .padding(top = 2.dp)
                .constrainAs(version) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, margin = 40.dp)
                }
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    actions.tappedVersion()
                },
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.textNormal12
        )
    }

}

@Preview
@Composable
fun PreviewWelcome() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a launchActivity argument the default empty lambda is used, so tapping
        // create-account in the preview does nothing.
        WelcomeUiContent(
            actions = object : WelcomeUiActions {
                override fun back() {}
                override fun openLoginScreen() {}
                override fun tappedVersion() {}
            }

        )
    }
}
