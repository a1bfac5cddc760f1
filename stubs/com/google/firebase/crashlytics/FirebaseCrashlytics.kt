// Stand-in for Firebase Crashlytics (a crash-reporting service that needs a Firebase project and
// Google's hosts): keeps the members the app calls and writes what would be reported to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recorded exception", throwable)
    }

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "key $key = $value")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
