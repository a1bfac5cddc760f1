package com.callefen.aria.view.util

import android.app.Activity
import android.app.Application
import com.callefen.aria.AriaApp
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.view.welcome.SplashActivity

/**
 * Used to start splash screen if the app was closed by system
 */
fun Application.onStartShowSplash(activity: Activity) {
    // Throws ClassCastException unless this Application is an AriaApp; otherwise shows splash only
    // when killedBySystem is set.
    if ((this as AriaApp).killedBySystem) {
        SplashActivity.Companion.start(activity, fadeInFadeOut())
    }
}
