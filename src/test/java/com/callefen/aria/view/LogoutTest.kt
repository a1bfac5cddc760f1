/*
 * Sets a LogoutEvent directly on an activity's logoutViewModel and looks for the fragment tagged
 * "custom". On ForceUpdateActivity that fragment must be a LogoutAlertDialog titled with the
 * sign-in-again text that cannot be cancelled; on WelcomeActivity there must be none.
 */
package com.callefen.aria.view

import android.widget.TextView
import com.callefen.aria.R
import com.callefen.aria.domain.model.LogoutEvent
import com.callefen.aria.view.welcome.ForceUpdateActivity
import com.callefen.aria.view.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** A forced logout reaches every open screen as a sheet asking to sign in again, except where the screen opts out. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun aForcedLogoutShowsTheSignInAgainSheetWhichCannotBeDismissed() {
        val activity = Robolectric.buildActivity(ForceUpdateActivity::class.java).setup().get()
        activity.logoutViewModel.onLogoutEvent.value = LogoutEvent("token expired", "")
        // The sheet's view may not exist yet when the value is set, so the test waits for the
        // tagged fragment to have one before reading its title.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("custom")?.view != null }

        val sheet = activity.supportFragmentManager.findFragmentByTag("custom") as LogoutAlertDialog
        assertEquals(activity.getString(R.string.login_again), sheet.requireView().findViewById<TextView>(R.id.tv_logout_alert_title).text)
        assertFalse(sheet.isCancelable)
    }

    @Test
    fun theWelcomeScreenShowsNoLogoutSheet() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        activity.logoutViewModel.onLogoutEvent.value = LogoutEvent("token expired", "")
        // Runs the queued main-looper work once, so any sheet the screen showed would be attached
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("custom"))
    }
}
