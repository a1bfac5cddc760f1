/*
 * Decides which fragments Datadog RUM tracks as views and how they are named: a fragment
 * implementing AnalyticsName supplies its own id, and any other fragment is looked up by class
 * name in a fixed map.
 */
package com.callefen.common.ui.datadog

import androidx.fragment.app.Fragment
import com.datadog.android.rum.tracking.ComponentPredicate
import com.callefen.aos.ui.settings.AosScreenNames
import timber.log.Timber

class FragmentPredicate : ComponentPredicate<Fragment> {
    /**
     * Keys may be fully qualified or simple class names; on a duplicate key, the entry from
     * AosScreenNames.fragmentNames wins because it is added last.
     */
    private val nameMap: Map<String, String> = mapOf(
        "MeasurementResultsSummaryFragment" to "spirometryResults",
        "MeasurementResultsConfirmQuitFragment" to "spirometryQuitEarly",
        "MeasurementResultDetailsFragment" to "spirometryDetails",
        "MeasurementResultQuestionDialog" to "spirometryReason",
    ) + AosScreenNames.fragmentNames

    override fun accept(component: Fragment): Boolean {
        Timber.tag("AAA").d("show fragment: $component")
        return component is AnalyticsName || nameMap.containsKey(component.javaClass.name) ||
            nameMap.containsKey(component.javaClass.simpleName)
    }

    override fun getViewName(component: Fragment): String? {
        return if (component is AnalyticsName) {
            component.id
        } else {
            // The fully qualified name is tried first, so any fragment that accept passed gets a
            // non-null name here.
            nameMap[component.javaClass.name] ?: nameMap[component.javaClass.simpleName]
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
