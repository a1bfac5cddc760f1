package com.callefen.aria.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.callefen.aria.view.welcome.ForceUpdateActivity
import java.time.Duration
import org.robolectric.Robolectric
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

/**
 * A view model as the app's Hilt graph makes it, over the app's own singletons (client, stores,
 * repositories); each call is a new instance. ForceUpdateActivity only hosts it: one of the app's
 * Hilt activities that draws a static screen and starts nothing.
 */
inline fun <reified T : ViewModel> appViewModel(): T =
    ViewModelProvider(Robolectric.buildActivity(ForceUpdateActivity::class.java).create().get())[T::class.java]
