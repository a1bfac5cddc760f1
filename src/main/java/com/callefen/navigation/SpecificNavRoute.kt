/*
 * Exposes a NavRoute under another route string, reusing its animation and content. Equality and
 * hash code use only the route string, so wrappers of different routes with the same string are
 * equal.
 */
package com.callefen.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class SpecificNavRoute(private val wrapped: NavRoute, override val route: String) :
    NavRoute {

    override val animation: NavRoute.Animation = wrapped.animation

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        wrapped.Content(navController, arguments)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class is required, so a subclass or another NavRoute with the same route is
        // never equal.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as SpecificNavRoute

        return route == other.route
    }

    override fun hashCode(): Int {
        return route.hashCode()
    }
}
