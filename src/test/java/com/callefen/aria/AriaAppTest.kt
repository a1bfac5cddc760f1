package com.callefen.aria

import androidx.test.core.app.ApplicationProvider
import android.content.Context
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

/** App start: the manifest's AriaApp builds its Hilt component and the graph fills every injected field. */
@RunWith(RobolectricTestRunner::class)
class AriaAppTest {

    @Test
    fun startBuildsTheComponentAndInjectsTheApp() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is AriaApp)
        assertTrue((app as AriaApp).generatedComponent() is AriaApp_HiltComponents.SingletonC)

        val injected = AriaApp::class.java.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }
        assertEquals(17, injected.size)
        injected.forEach {
            it.isAccessible = true
            assertNotNull(it.name, it.get(app))
        }
    }

    @Test
    fun foregroundIsTrackedAndAReturnWhileSignedOutPublishesNothing() {
        val app = ApplicationProvider.getApplicationContext<AriaApp>()
        fun <T> injected(name: String): T =
            AriaApp::class.java.getDeclaredField(name).apply { isAccessible = true }.get(app) as T
        val tracker = injected<AppForegroundTracker>("appForegroundTracker")
        val events = injected<ApplicationEventPublisher>("applicationEvents")
        val observer = app.AriaLifecycleObserver()

        observer.onForeground()
        assertTrue(tracker.inForeground)
        observer.onBackground()
        assertFalse(tracker.inForeground)
        observer.onForeground()
        assertTrue(events.events.replayCache.isEmpty())
    }
}
