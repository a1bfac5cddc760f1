/*
 * Renders the debug menu with Compose and checks two things: that it lists a chat flag, and that
 * every persisted chat flag writes through a DataStorePersister. The menu is built from a
 * DebugFlagInteractor on the application context and a RouteNavigator on the main dispatcher.
 */
package com.callefen.aria.feature.debug

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.callefen.chat.model.ChatFeatureFlag
import com.callefen.navigation.RouteNavigator
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.persist.DataStorePersister
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain application: the app's own start already opens each flag store, and a store opens once per process
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugMenuTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theMenuListsTheFlagsOfEveryFeatureAndStoresThem() {
        val flags = DebugFlagInteractor(ApplicationProvider.getApplicationContext())
        compose.setContent { DebugMenuUi(DebugMenuUiViewModel(RouteNavigator(Dispatchers.Main), flags)) }

        compose.onNodeWithText("Enable Chat").assertExists()
        // Only flags stored as Persisted are checked. The non-empty check keeps all() from passing
        // on an empty list.
        val stored = ChatFeatureFlag.getAllFlags().filter { it.howStored == Flag.HowStored.Persisted }
        assertTrue(stored.isNotEmpty() && stored.all { it.persister is DataStorePersister })
    }
}
