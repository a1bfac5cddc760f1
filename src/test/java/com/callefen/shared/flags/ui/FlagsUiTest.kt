/*
 * Renders FlagsUi in Compose over FlagDataSources built from the example flag sources. It checks
 * that rendering persists each source under its own SharedPreferences name, lists the flags, and
 * keeps typed values in their fields.
 */
package com.callefen.shared.flags.ui

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.callefen.shared.flags.FlagDataSources
import com.callefen.shared.flags.FlagsExample
import com.callefen.shared.flags.FlagsExampleGroup2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlagsUiTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun eachSourceIsPersistedUnderItsOwnNameAndListed() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Rendering alone is expected to write both sources' flags to their preference files.
        compose.setContent { FlagsUi(FlagDataSources(listOf(FlagsExample, FlagsExampleGroup2))) }

        compose.onNodeWithText("flagNumber").assertExists()
        compose.onNodeWithText("try out number").assertExists()
        // The preference files are named Group3 and Group2, and each holds the keys of its own
        // source.
        assertTrue(context.getSharedPreferences("Group3", Context.MODE_PRIVATE).contains("oneFlag"))
        assertTrue(context.getSharedPreferences("Group2", Context.MODE_PRIVATE).contains("nameFlag2"))
    }

    @Test
    fun aNumberTypedIntoAnIntFlagStaysInTheField() {
        compose.setContent { FlagsUi(FlagDataSources(listOf(FlagsExample))) }

        // 10 is flagNum's shown value; replacing it must keep 25 in the field and also set the
        // flag.
        compose.onNodeWithText("10").performTextReplacement("25")
        compose.onNodeWithText("25").assertExists()
        assertEquals(25, FlagsExample.flagNum.value)
    }

    @Test
    fun textTypedIntoTheSearchFieldStays() {
        compose.setContent { FlagsUi(FlagDataSources(listOf(FlagsExample))) }

        // The first text field is the search field.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("abc")
        compose.onNodeWithText("abc").assertExists()
    }
}
