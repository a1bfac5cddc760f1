package com.callefen.common.util

import javax.inject.Inject

// Tracks whether the app is in the foreground
class AppForegroundTracker @Inject constructor() {
    /**
     * Plain mutable flag that starts false until something assigns it.
     */
    var inForeground = false
}
