/*
 * Tells Datadog's RUM view tracking which activities to record and under what view name.
 * Activities that implement AnalyticsName supply their own id, and all others are looked up by
 * class name in a fixed name table.
 */
package com.callefen.common.ui.datadog

import android.app.Activity
import com.datadog.android.rum.tracking.ComponentPredicate
import com.callefen.aos.ui.settings.AosScreenNames

class ActivityPredicate : ComponentPredicate<Activity> {

    /**
     * Entries from AosScreenNames.activityNames win over the three literals when keys repeat,
     * because Map plus keeps the right-hand value.
     */
    private val nameMap =
        mapOf(
            "MeasurementResultsActivity" to "spirometryResults",
            "MeasurementPerformActivity" to "spirometryMeter",
            "SpirometryHistoryResultActivity" to "spirometryResult",
        ) + AosScreenNames.activityNames


    override fun accept(component: Activity): Boolean {
        return component is AnalyticsName || nameMap.containsKey(component.javaClass.name) ||
            nameMap.containsKey(component.javaClass.simpleName)
    }

    override fun getViewName(component: Activity): String? {
        return when (component) {
            is AnalyticsName -> component.id
            else -> nameMap[component.javaClass.name] ?: nameMap[component.javaClass.simpleName]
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
