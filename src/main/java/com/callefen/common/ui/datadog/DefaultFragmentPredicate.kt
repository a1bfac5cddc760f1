package com.callefen.common.ui.datadog

import android.app.Fragment
import com.datadog.android.rum.tracking.ComponentPredicate

/**
 * Framework (android.app) fragments: only those that implement AnalyticsName are tracked, under
 * their id.
 */
@Suppress("DEPRECATION")
class DefaultFragmentPredicate : ComponentPredicate<Fragment> {

    override fun accept(component: Fragment): Boolean = component is AnalyticsName

    override fun getViewName(component: Fragment): String? = (component as? AnalyticsName)?.id
}
