/*
 * Walks the main screen's More tab through the Compose test rule into Settings and About. The
 * Fitbit test follows the started intent into a separately built FitbitSettingsActivity and checks
 * the authorise page intent that screen opens. It then delivers the redirect back to that same
 * activity with newIntent.
 */
package com.callefen.aria.view.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.callefen.aria.R
import com.callefen.aria.view.launchMain
import com.callefen.aria.view.nextStartedActivity
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's More tab: settings with the Fitbit link, and about. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // the More tab's rows don't scroll; on the default 470dp screen the last rows are 0 px high
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun moreTabSettingsFitbitOpensFitbitsAuthorizePageWithTheAppsRedirects() {
        val main = launchMain()
        compose.onNodeWithTag("bottomNavmore").performClick()
        // Rows are tagged "box_" plus their localized title, so the tags are built from the same
        // string resources.
        compose.onNodeWithTag("box_" + main.getString(R.string.more_menu_settings)).performClick()
        val fitbitRow = "box_" + main.getString(R.string.fitbit)
        // the rows are drawn once the profile and the spirometer's stored settings are read
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(fitbitRow).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag(fitbitRow).performClick()
        // The intent the main screen started is used below to build the real
        // FitbitSettingsActivity, so its extras are kept.
        val opened = nextStartedActivity(main)!!
        assertEquals(FitbitSettingsActivity::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(FitbitSettingsActivity::class.java, opened).setup()
        val fitbit = screen.get()
        assertEquals(View.GONE, fitbit.findViewById<View>(R.id.logout_fitbit).visibility) // never connected: no Sign out
        fitbit.findViewById<Button>(R.id.integrate_fitbit).performClick()
        // Idling the main looper runs the work left pending by the click before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = nextStartedActivity(fitbit)!!
        assertEquals(Intent.ACTION_VIEW to "www.fitbit.com", page.action to page.data?.host)
        // The state query parameter holds JSON; its success_redirect_uri uses the app's own
        // scheme, which the redirect below matches.
        val state = JSONObject(page.data!!.getQueryParameter("state")!!)
        assertEquals("aria://fitbit-success-uri", state.getString("success_redirect_uri"))

        // Fitbit's answer comes back to the same screen
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("aria://fitbit-success-uri#_=_")))
        // After the redirect is handled, the text switches to the connected message.
        assertEquals(fitbit.getString(R.string.fitbit_connect_2), fitbit.findViewById<TextView>(R.id.fitbit_text).text.toString())
    }

    @Test
    fun moreTabAboutShowsTheAppsReference() {
        val main = launchMain()
        compose.onNodeWithTag("bottomNavmore").performClick()
        compose.onNodeWithTag("box_" + main.getString(R.string.more_menu_about)).performClick()
        // assertExists fails unless the reference text has been composed.
        compose.onNodeWithText(main.getString(R.string.app_ref)).assertExists()
    }
}
