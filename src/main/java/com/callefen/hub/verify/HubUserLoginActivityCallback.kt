/*
 * Callable object whose invoke accepts an Activity and leaves it untouched.
 */
package com.callefen.hub.verify

import android.app.Activity

object HubUserLoginActivityCallback {
    operator fun invoke(activity: Activity) {}
}
