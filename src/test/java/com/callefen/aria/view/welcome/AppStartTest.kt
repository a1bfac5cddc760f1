/*
 * Starts the app as the launcher would through startFromLauncher and checks where the splash
 * routes next: to welcome, to the hub's patient sign-in, to the forced update screen, or on with a
 * refreshed token. Tests that change a backend answer or start as a hub undo it in finally, so the
 * next test starts from the defaults. The token test signs in, moves the clock with
 * ShadowSystemClock, and expects the next start to store a new token for the same account.
 */
package com.callefen.aria.view.welcome

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.feature.hub.HubUserVerificationActivity
import com.callefen.aria.data.api.UserApi
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.login.LoginViewModel
import com.callefen.aria.view.startFromLauncher
import com.callefen.offline.appRetrofit
import com.callefen.offline.dropOfflineAnswer
import com.callefen.offline.offlineAnswer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The app starts from its own launcher entry: the splash checks regions and version (the packaged answers) and the session, then routes on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Path of the version-check endpoint; dropOfflineAnswer needs the same string to remove the
     * override.
     */
    private val version = "/services/patient-hub/app_version"

    @Test
    fun aSignedOutStartGoesToWelcomeAlone() {
        // The helper gives back the splash activity and the class name of the activity it started.
        val (splash, next) = startFromLauncher()
        assertEquals(WelcomeActivity::class.java.name, next)
        // Running the main looper two seconds further confirms that the splash starts nothing
        // after welcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aSignedOutHubStartsAtItsPatientSignIn() {
        // Only activities the manifest registers can be started.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        try {
            assertEquals(HubUserVerificationActivity::class.java.name, startFromLauncher(hub = true).second)
        } finally {
            // The second call, with the default hub value, runs even when the assertion fails, so
            // a hub start is not left for later tests.
            startFromLauncher()
        }
    }

    @Test
    fun aNewerRequiredVersionForcesTheUpdateScreen() {
        // The answer names a required version above the installed one, which sends the splash to
        // ForceUpdateActivity.
        offlineAnswer(version, """{"aria_android_version":"4.8.0"}""")
        try {
            assertEquals(ForceUpdateActivity::class.java.name, startFromLauncher().second)
        } finally {
            dropOfflineAnswer(version)
        }
    }

    /** The backend's sign-in and the app's token store read the host's clock, which the test moves on. */
    @Test
    @Config(instrumentedPackages = ["com.callefen.offline", "com.callefen.aria.data.store"])
    fun aStartPastHalfTheTokensLifeSwapsItForAFreshOneOfTheSameAccount() {
        accountWizard().run { createAccount("pat.refresh@example.org"); createProfile() }
        val login = ViewModelProvider(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())[LoginViewModel::class.java]
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.RegionsReceived })
        login.onSignInClick("pat.refresh@example.org", "secret-1")
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.ProfileIncomplete })
        // Opens the same "auth" preferences that the app writes, so the issued token can be
        // compared after the start.
        val auth = AuthStore(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE))
        val issued = auth.tokenAndType.token
        // Moving the clock sixteen days puts the token past half its life; the assertion checks
        // this before the start.
        ShadowSystemClock.advanceBy(Duration.ofDays(16))
        assertTrue(auth.timeToExpire().isMoreThanHalfwayToExpiring())

        startFromLauncher()
        // The refresh happens during start, so the test waits until the stored token differs from
        // the issued one.
        assertTrue(idleUntil { auth.tokenAndType.token != issued })
        assertFalse(auth.timeToExpire().isMoreThanHalfwayToExpiring())
        // getMe through the app's Retrofit with the new token still returns the same account's
        // email.
        assertEquals("pat.refresh@example.org", runBlocking { appRetrofit().create(UserApi::class.java).getMe() }.email)
    }
}
