package com.callefen.aria.view.welcome

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.nextStartedActivity
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubConfigRepository
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.verify.HubLoginCredentials
import com.callefen.offline.offlineAnswer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app starts from its own launcher entry: the splash checks regions (the packaged answer), version and session, then routes on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** The app's own settings, not a hub device (the hub flag lives in a process-wide DataStore). */
    private object NotAHub : HubDependencies {
        override suspend fun loginUser(hubLogin: HubLoginCredentials) = Unit
        override suspend fun loginUserFromLink(token: String) = Unit
        override suspend fun syncRegionForcingUs() = Unit
        override fun launchHome(activity: Activity) = Unit
        override fun launchStart(activity: Activity) = Unit
        override fun changedHubUserType(userType: HubConfigDataSource.UserType, hubEnabled: Boolean) = Unit
        override fun hasUser() = false
    }

    @Before
    fun notAHub() {
        runBlocking { HubConfigRepository(app, NotAHub).setEnable(false) }
    }

    private fun startFromLauncher(): String? {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        return nextStartedActivity(splash)?.component?.className
    }

    @Test
    fun launcherOpensTheSplashWhichSendsASignedOutUserToSignInOrProfileCreation() {
        offlineAnswer("/services/patient-hub/app_version", """{"aria_android_version":"4.0.0"}""")
        val next = startFromLauncher()
        assertTrue(next, next in setOf(WelcomeActivity::class.java.name, CreateAccountActivity::class.java.name))
    }

    @Test
    fun aNewerRequiredVersionForcesTheUpdateScreen() {
        offlineAnswer("/services/patient-hub/app_version", """{"aria_android_version":"4.8.0"}""")
        assertEquals(ForceUpdateActivity::class.java.name, startFromLauncher())
    }
}
