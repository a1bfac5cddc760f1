/*
 * Records the user type as a tag in both Crashlytics custom keys and the Datadog logger, so
 * reports from both tools carry the same value.
 */
package com.callefen.aria.feature.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class AnalyticsTagUpdater @Inject constructor(private val dataDogUtils: DataDogUtils) {
    fun updateTags(userType: String) {
        addTag(userTypeTag, userType)
    }

    private fun addTag(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        dataDogUtils.addTag(key, value)
    }

    companion object {
        private const val userTypeTag = "user_type"
    }

}
