package com.callefen.chat

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.callefen.chat.model.ChatFeatureFlag
import com.callefen.shared.flags.model.Flag
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat with the debug menu's "Enable Fake chat" turned on before the app starts (the chat reads it when first
 * built): the fake conversation opens, a sent message is listed, and nothing throws. The screen is tall enough for the
 * whole conversation, whose earlier messages the fake makes up once, on opening.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FakeChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        @JvmStatic
        @BeforeClass
        fun fakeChatOn() {
            @Suppress("UNCHECKED_CAST")
            (ChatFeatureFlag.getAllFlags().first { it.name == "Enable Fake chat" } as Flag<Boolean>).value = true
        }
    }

    @Test
    fun theFakeConversationOpensAndListsASentMessage() {
        // what the app's own handler would only log
        val thrown = CopyOnWriteArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        compose.openChat()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Are you alive?").fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasTestTag("messageText") and hasSetTextAction()).performTextReplacement("Fine, thanks")
        compose.onNode(hasTestTag("send") and hasClickAction()).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("Fine, thanks") and hasAnyAncestor(hasTestTag("messagesList"))).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
