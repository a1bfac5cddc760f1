/*
 * Filters Navigation destinations for Datadog RUM and names them by route, folding the routes that
 * contain a listed root into that root's name.
 */
package com.callefen.common.ui.datadog

import androidx.navigation.NavDestination
import com.datadog.android.rum.tracking.ComponentPredicate

class RoutePredicate : ComponentPredicate<NavDestination> {
    private val roots = listOf(
        "chatWelcome",
        "writeJournal"
    )

    override fun accept(component: NavDestination): Boolean {
        // A null route is accepted, and any route containing either substring is excluded.
        return !(component.route?.contains("questionnaire") ?: false)
                && !(component.route?.contains("MoodQuestionRoute") ?: false)
    }

    override fun getViewName(component: NavDestination): String {
        // The first root found in the route wins, so "chatWelcome/123" is named "chatWelcome";
        // otherwise the full route is used, or "unknownView" when the route is null.
        roots.forEach {
            if (component.route?.contains(it) == true) {
                return it
            }
        }
        return component.route ?: "unknownView"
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
