/*
 * Writes a Timber info log under the "lifeCycle" tag when any activity is created, resumed, paused
 * or destroyed. Start, stop and save-state events are ignored. It only takes effect once it is
 * registered with Application.registerActivityLifecycleCallbacks.
 */
package com.callefen.aria.feature.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

class LifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The message uses the activity's simple class name, such as "MainActivity onCreate()",
        // and Timber.tag applies to this one call only.
        Timber.tag(lifecycleTag).i(activity.javaClass.simpleName + " onCreate()")
    }

    /**
     * Start, stop and save-state callbacks are left empty on purpose, so they produce no log.
     */
    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag(lifecycleTag).i(activity.javaClass.simpleName + " onResume()")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag(lifecycleTag).i(activity.javaClass.simpleName + " onPause()")
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag(lifecycleTag).i(activity.javaClass.simpleName + " onDestroy()")
    }

    companion object {
        const val lifecycleTag = "lifeCycle"
    }
}
