package com.callefen.aria.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.view.main.MainActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (the app's other dispatchers run on their own threads) until [activity]
 * starts another activity; null when it starts none within about ten seconds.
 */
fun nextStartedActivity(activity: Activity): Intent? {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** Runs the main looper until [done] holds (about ten seconds at most). */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Starts the main screen the way the app opens it after sign-in, its location disclosure already shown. */
fun launchMain(): MainActivity {
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ShownDisclosure", Context.MODE_PRIVATE)
        .edit().putBoolean("shownDisclosure", true).commit()
    lateinit var main: MainActivity
    ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
    return main
}
