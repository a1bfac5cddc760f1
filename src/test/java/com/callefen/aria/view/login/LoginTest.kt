/*
 * Drives sign-in from WelcomeActivity under Robolectric, both through LoginViewModel directly and
 * through the Compose UI, against the locally answering backend. Tests that need an account build
 * it first with the account wizard helpers, then sign in and wait for a UiState or a node with
 * idleUntil or compose.waitUntil. signIn clicks only once the view model reports RegionsReceived,
 * so each test starts from the loaded form. The consent test overrides the app-start answer with
 * offlineAnswer and removes it in finally, so later tests get the packaged answer again.
 */
package com.callefen.aria.view.login

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.R
import com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeViewModel
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.nextEvent
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.offline.dropOfflineAnswer
import com.callefen.offline.offlineAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Sign-in from the welcome flow, against the app's backend (the local one under test). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Path of the app-start endpoint whose answer the consent test overrides; dropOfflineAnswer
     * needs the same string to remove that override.
     */
    private val appStart = "/services/mobile-backend/api/v1/appstart"
    /**
     * The empty rule hosts no content of its own; it attaches to whichever activity
     * ActivityScenario or a helper launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Builds a fully set-up WelcomeActivity, waits until its LoginViewModel has the regions, then
     * submits the email with a fixed password. It returns without waiting for the answer, so the
     * caller waits for the state it expects.
     */
    private fun signIn(email: String): LoginViewModel {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = ViewModelProvider(welcome)[LoginViewModel::class.java]
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.RegionsReceived })
        login.onSignInClick(email, "secret-1")
        return login
    }

    @Test
    fun aKnownUserWithoutProfileIsSentToCreateOneAndTheEmailIsKeptNormalised() {
        // The account exists under the lower-case address, while the sign-in below uses mixed case
        // and a trailing space.
        accountWizard().createAccount("pat.login@example.org")
        val login = signIn("Pat.Login@Example.org ")
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.CreateProfile })
        assertEquals("pat.login@example.org", login.preferredEmail)
    }

    @Test
    fun aRefusedSignInKeepsTheFormAndStoresNoEmail() {
        // No account is created for this address, so the backend refuses the sign-in.
        val login = signIn("nobody@example.org")
        // Straight after the click the form state is still shown, with loading set while the
        // request runs.
        assertTrue((login.stateUi.value as LoginViewModel.UiState.RegionsReceived).loading)
        // The safe cast makes any other state keep the wait going rather than throw, so only a
        // finished request on the form ends it.
        assertTrue(idleUntil {
            (login.stateUi.value as? LoginViewModel.UiState.RegionsReceived)?.loading == false
        })
        assertFalse(login.stateUi.value is LoginViewModel.UiState.CreateProfile)
        // An empty preferredEmail shows that nothing was kept from the refused attempt.
        assertEquals("", login.preferredEmail)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: the default screen cuts the sign-in form's last button to nothing
    fun forgotPasswordFromTheSignInScreenSendsTheResetAndSaysToCheckTheEmail() {
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            compose.onNodeWithTag("signInButton").performClick()
            // waitUntil polls the semantics tree for up to ten seconds; onNodeWithTag on its own
            // would fail at once if the next screen were not composed yet.
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("forgot").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("forgot").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("resetPassword").fetchSemanticsNodes().isNotEmpty() }
            // Text replacement clears the field first, so any address already in it is replaced.
            compose.onNodeWithTag("emailAddress").performTextReplacement("pat.reset@example.org")
            compose.onNodeWithTag("resetPassword").performClick()
            // The confirmation is matched by its string resource, read from the application
            // context, so the test does not depend on the wording.
            val sent = ApplicationProvider.getApplicationContext<Context>().getString(R.string.check_your_email_and_reset_your_password)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(sent).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aSignInWhileTheTermsAreDueAsksForBothConsentsAndSendsThem() {
        // The care team's share code and the site's terms are server content; the rest comes from the app's own steps.
        offlineAnswer("/services/patient-hub/portal/share_code/CARE-2", """{"site":{"long_name":"Care team"}}""")
        val wizard = accountWizard()
        val code = ViewModelProvider(wizard)[CreateAccountProviderCodeViewModel::class.java]
        // The provider code is checked against the share-code answer set above before the account
        // is made.
        nextEvent(code.observeUiEvent) { code.checkProviderCode("CARE-2") }
        wizard.createAccount("pat.consent@example.org")
        ViewModelProvider(wizard)[CreateAccountNameViewModel::class.java].updateName("Pat", "Lee")
        ViewModelProvider(wizard)[CreateAccountPhoneViewModel::class.java].run { onPhoneCountryCodeChange("46"); onPhoneChange("701234567") }
        wizard.createProfile()
        // The override is set only after the profile exists, so the wizard's steps run with the
        // packaged app-start answer; from here on sign-in sees the terms as due.
        offlineAnswer(appStart, """{"showTerms":true}""")
        // finally removes the override even when a wait times out, so no other test is shown the
        // terms.
        try {
            ActivityScenario.launch(WelcomeActivity::class.java).use { scenario ->
                scenario.onActivity { ViewModelProvider(it)[LoginViewModel::class.java].onSignInClick("pat.consent@example.org", "secret-1") }
                // The two toggleable nodes are the two consents; the wait ends when both are
                // composed.
                compose.waitUntil(10_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 2 }
                ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the thank-you screen's sound
                val next = compose.onNodeWithText(wizard.getString(com.callefen.common.ui.R.string.continue1))
                compose.onAllNodes(isToggleable())[0].performClick()
                // With only the first consent ticked, continue stays disabled; it needs both.
                next.assertIsNotEnabled()
                compose.onAllNodes(isToggleable())[1].performClick()
                next.performClick()
                val thanks = wizard.getString(com.callefen.common.ui.R.string.thank_you)
                // The thank-you text appears only once continue has gone through with both
                // consents given.
                compose.waitUntil(10_000) { compose.onAllNodesWithText(thanks).fetchSemanticsNodes().isNotEmpty() }
            }
        } finally {
            dropOfflineAnswer(appStart)
        }
    }

    @Test
    fun welcomeSignInOpensTheSignInScreen() {
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            compose.onNodeWithTag("signInButton").performClick()
            // The "signIn" tag belongs to the sign-in screen, so finding it shows that the
            // navigation happened.
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("signIn").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
