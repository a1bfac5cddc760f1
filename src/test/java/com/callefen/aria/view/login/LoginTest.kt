package com.callefen.aria.view.login

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.welcome.WelcomeActivity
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

    private fun signIn(email: String): LoginViewModel {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = ViewModelProvider(welcome)[LoginViewModel::class.java]
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.RegionsReceived })
        login.onSignInClick(email, "secret-1")
        return login
    }

    @Test
    fun aKnownUserWithoutProfileIsSentToCreateOneAndTheEmailIsKeptNormalised() {
        accountWizard().createAccount("pat.login@example.org")
        val login = signIn("Pat.Login@Example.org ")
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.CreateProfile })
        assertEquals("pat.login@example.org", login.preferredEmail)
    }

    @Test
    fun aRefusedSignInKeepsTheFormAndStoresNoEmail() {
        val login = signIn("nobody@example.org")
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
