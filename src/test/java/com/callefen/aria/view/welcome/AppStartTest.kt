package com.callefen.aria.view.welcome

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.view.nextStartedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app starts from its own launcher entry: the splash checks the session and routes on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheSplashWhichSendsASignedOutUserToWelcome() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        assertEquals(WelcomeActivity::class.java.name, nextStartedActivity(splash)?.component?.className)
    }
}
