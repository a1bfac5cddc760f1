package com.callefen.aria.view.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.nextStartedActivity
import com.callefen.aria.view.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in from the welcome screen: the button waits for both fields, and a user the backend
 * knows without a profile is sent on to create one.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val compose = createAndroidComposeRule<WelcomeActivity>()

    @Test
    fun signInNeedsEmailAndPasswordThenGoesOnToCreateTheProfile() {
        compose.onNodeWithTag("signInButton").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        val signIn = compose.onNodeWithTag("signIn")
        signIn.assertIsNotEnabled()

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Pat@Example.org ")
        signIn.assertIsNotEnabled()
        fields[1].performTextInput("secret-1")
        signIn.assertIsEnabled()

        signIn.performClick()
        assertEquals(
            CreateAccountActivity::class.java.name,
            nextStartedActivity(compose.activity)?.component?.className
        )
    }
}
