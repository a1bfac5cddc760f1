/*
 * Robolectric Compose test for ConfirmDialog. It renders the dialog with a title, a text, two
 * button labels, a flag and two callbacks, then clicks each button in turn. Two counters check
 * that each click ran only its own callback.
 */
package com.callefen.navigation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun confirmAndCancelCallTheirOwnCallbacks() {
        var confirmed = 0
        var dismissed = 0
        compose.setContent {
            ConfirmDialog("Leave test?", "Results are lost", "Leave", "Stay", true, { confirmed++ }, { dismissed++ })
        }
        compose.onNodeWithText("Results are lost").assertExists()
        compose.onNodeWithText("Leave").performClick()
        // Comparing pairs checks both counters at once: after Leave, one confirm and no dismiss.
        assertEquals(1 to 0, confirmed to dismissed)
        compose.onNodeWithText("Stay").performClick()
        assertEquals(1 to 1, confirmed to dismissed)
    }
}
