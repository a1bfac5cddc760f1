/*
 * Starts the manifest's application under Robolectric and checks it by reflection. It checks that
 * its Hilt component is the generated singleton component and every @Inject field is filled, that
 * its lifecycle observer drives the foreground tracker, and that a shutdown broadcast is logged
 * under the lifecycle tag. Injected fields are read by their declared names with isAccessible, so
 * renaming one breaks these tests.
 */
package com.callefen.aria

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.callefen.aria.feature.analytics.LifecycleLogger
import com.callefen.common.util.AppForegroundTracker
import com.callefen.common.util.system.ApplicationEventPublisher
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** App start: the manifest's AriaApp builds its Hilt component and the graph fills every injected field. */
@RunWith(RobolectricTestRunner::class)
class AriaAppTest {

    @Test
    fun startBuildsTheComponentAndInjectsTheApp() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is AriaApp)
        assertTrue((app as AriaApp).generatedComponent() is AriaApp_HiltComponents.SingletonC)

        val injected = AriaApp::class.java.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }
        // Exactly 17 @Inject fields are declared on AriaApp itself, so adding or removing one
        // means changing this count.
        assertEquals(17, injected.size)
        injected.forEach {
            it.isAccessible = true
            // The field name is the failure message, so a field left null is reported by name.
            assertNotNull(it.name, it.get(app))
        }
    }

    @Test
    fun foregroundIsTrackedAndAReturnWhileSignedOutPublishesNothing() {
        val app = ApplicationProvider.getApplicationContext<AriaApp>()
        // Reads a private injected field by name and casts it, unchecked, to the caller's type.
        fun <T> injected(name: String): T =
            AriaApp::class.java.getDeclaredField(name).apply { isAccessible = true }.get(app) as T
        val tracker = injected<AppForegroundTracker>("appForegroundTracker")
        val events = injected<ApplicationEventPublisher>("applicationEvents")
        // AriaLifecycleObserver is an inner class, so it is created against this app instance and
        // acts on its fields.
        val observer = app.AriaLifecycleObserver()

        observer.onForeground()
        assertTrue(tracker.inForeground)
        observer.onBackground()
        assertFalse(tracker.inForeground)
        observer.onForeground()
        // With no user signed in, returning to the foreground leaves the events' replay cache
        // empty.
        assertTrue(events.events.replayCache.isEmpty())
    }

    @Test
    fun aPhoneShutdownIsLoggedUnderTheLifecycleTag() {
        val logged = mutableListOf<Pair<String?, String>>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += tag to message }
        }
        Timber.plant(tree)
        try {
            ApplicationProvider.getApplicationContext<Context>().sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
            // The broadcast is delivered on the main looper, so the looper must be idled before
            // the log is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(logged.contains(LifecycleLogger.lifecycleTag to "Phone event: ${Intent.ACTION_SHUTDOWN}"))
        } finally {
            // Uprooting in finally keeps the tree from collecting logs in later tests, even when
            // the assertion fails.
            Timber.uproot(tree)
        }
    }
}
