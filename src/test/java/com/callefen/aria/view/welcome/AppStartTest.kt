package com.callefen.aria.view.welcome

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.feature.hub.HubUserVerificationActivity
import com.callefen.aria.view.startFromLauncher
import com.callefen.offline.dropOfflineAnswer
import com.callefen.offline.offlineAnswer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts from its own launcher entry: the splash checks regions and version (the packaged answers) and the session, then routes on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val version = "/services/patient-hub/app_version"

    @Test
    fun aSignedOutStartGoesToWelcomeAlone() {
        val (splash, next) = startFromLauncher()
        assertEquals(WelcomeActivity::class.java.name, next)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aSignedOutHubStartsAtItsPatientSignIn() {
        // Only activities the manifest registers can be started.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        try {
            assertEquals(HubUserVerificationActivity::class.java.name, startFromLauncher(hub = true).second)
        } finally {
            startFromLauncher()
        }
    }

    @Test
    fun aNewerRequiredVersionForcesTheUpdateScreen() {
        offlineAnswer(version, """{"aria_android_version":"4.8.0"}""")
        try {
            assertEquals(ForceUpdateActivity::class.java.name, startFromLauncher().second)
        } finally {
            dropOfflineAnswer(version)
        }
    }
}
