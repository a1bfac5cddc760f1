package com.callefen.aria.view.login

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.offline.offlineAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in from the welcome flow, against the app's backend (the local one under test). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val authenticate = "/services/auth-service/authenticate"

    private fun signIn(email: String): LoginViewModel {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = ViewModelProvider(welcome)[LoginViewModel::class.java]
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.RegionsReceived })
        login.onSignInClick(email, "secret-1")
        return login
    }

    @Test
    fun aKnownUserWithoutProfileIsSentToCreateOneAndTheEmailIsKeptNormalised() {
        offlineAnswer(authenticate, """{"access_token":"t1","token_type":"Bearer"}""")
        offlineAnswer("/services/patient-hub/auth/me", """{"id":"u1","email":"pat@example.org"}""")
        val login = signIn("Pat@Example.org ")
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.CreateProfile })
        assertEquals("pat@example.org", login.preferredEmail)
    }

    @Test
    fun aRefusedSignInKeepsTheFormAndStoresNoEmail() {
        offlineAnswer(authenticate, """{"reason":"invalid_grant"}""")
        val login = signIn("pat@example.org")
        assertTrue((login.stateUi.value as LoginViewModel.UiState.RegionsReceived).loading)
        assertTrue(idleUntil {
            (login.stateUi.value as? LoginViewModel.UiState.RegionsReceived)?.loading == false
        })
        assertFalse(login.stateUi.value is LoginViewModel.UiState.CreateProfile)
        assertEquals("", login.preferredEmail)
    }

    @Test
    fun welcomeSignInOpensTheSignInScreen() {
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            compose.onNodeWithTag("signInButton").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("signIn").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
