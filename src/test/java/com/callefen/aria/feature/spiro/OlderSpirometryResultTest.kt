package com.callefen.aria.feature.spiro

import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.AriaApp
import com.callefen.aria.R
import com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultActivity
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.nextStartedActivity
import com.callefen.aria.view.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The older spirometry result, opened from its link (a notification or history card) on the main screen. */
@RunWith(RobolectricTestRunner::class)
class OlderSpirometryResultTest {

    /** The intent the main screen starts for an older result's link, for a new account [email]. */
    private fun openedFromLink(email: String): Intent {
        val app = ApplicationProvider.getApplicationContext<AriaApp>().apply { killedBySystem = false } // started through the splash
        accountWizard().apply { createAccount(email); createProfile() }
        val link = Intent(app, MainActivity::class.java).putExtra(MainActivity.DEEP_LINK, "nvh://action/spirometry/details?id=old-1")
        return nextStartedActivity(Robolectric.buildActivity(MainActivity::class.java, link).setup().get())!!
    }

    @Test
    fun anOlderResultLinkOpensItsScreenWhichShowsItsErrorForASessionTheBackendLacks() {
        val opened = openedFromLink("pat.older@example.org")
        assertEquals(SpirometryHistoryResultActivity::class.java.name, opened.component!!.className)

        // The app saves no session of the older kind, so the local backend answers 404 for it.
        ActivityScenario.launch<SpirometryHistoryResultActivity>(opened).onActivity { screen ->
            val error = screen.findViewById<View>(R.id.spirometry_history_helper_layout_calculation_error)
            assertTrue(idleUntil { error.visibility == View.VISIBLE })
            assertEquals(View.GONE, screen.findViewById<View>(R.id.spirometry_history_helper_layout_progress).visibility)
        }
    }

    @Test
    fun itsDeleteButtonAtTheEndOfThePageAsksForConfirmation() {
        ActivityScenario.launch<SpirometryHistoryResultActivity>(openedFromLink("pat.delete@example.org")).onActivity { screen ->
            // The error overlay hides the page and keeps its touches; it is closed here as a loaded session would leave the page.
            val error = screen.findViewById<View>(R.id.spirometry_history_helper_layout_calculation_error)
            assertTrue(idleUntil { error.visibility == View.VISIBLE })
            error.visibility = View.GONE
            val page = screen.findViewById<NestedScrollView>(R.id.nestedScrollView)
            page.scrollTo(0, page.getChildAt(0).height) // a reader scrolls to the end of the page
            tap(screen.findViewById(R.id.history_result_delete_button))
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.spirometry_history_helper_layout_confirm_delete).visibility)
        }
    }
}
