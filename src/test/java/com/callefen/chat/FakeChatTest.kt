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
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.callefen.chat.model.ChatFeatureFlag
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The chat with the debug menu's "Enable Fake chat" kept from an earlier run (the chat reads it when first built, as
 * the app starts): the fake conversation opens, a sent message is listed, and nothing throws. The screen is tall enough
 * for the whole conversation, whose earlier messages the fake makes up once, on opening. The app starts only when the
 * test first reaches it (LazyApplication), so the flag's store can be left on disk before.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
@LazyApplication(LazyLoad.ON)
class FakeChatTest {
    /**
     * Before the app starts (outside the compose rule, whose setup may reach the app): the store the debug menu's
     * persister keeps the chat's flags in (files/datastore/Chat.preferences_pb in the app's data folder), "Enable Fake
     * chat" on and the store closed, as an earlier run leaves it.
     */
    @get:Rule(order = 0)
    val earlierRun = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val files = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.callefen.aria-dataDir").resolve("files")
                val scope = CoroutineScope(Dispatchers.IO)
                runBlocking {
                    PreferenceDataStoreFactory.create(scope = scope) { files.resolve("datastore/${ChatFeatureFlag.name}.preferences_pb").toFile() }
                        .edit { it[booleanPreferencesKey("Enable Fake chat")] = true }
                    scope.coroutineContext.job.cancelAndJoin()
                }
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theFakeChatKeptFromAnEarlierRunOpensAndListsASentMessage() {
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
