/*
 * Describes a navigation destination and how it registers itself in a Compose navigation graph.
 * Each route supplies its route string, its arguments (none by default), its content and its
 * animation. composable() picks the transitions from the animation, while bottomSheet() registers
 * the route as a bottom sheet and ignores the animation. backStackViewModel lets a screen share
 * the Hilt ViewModel of a route that is already on the back stack.
 */
package com.callefen.spirometry.measurement.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.google.accompanist.navigation.material.bottomSheet

interface NavRoute {

    val route: String

    val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    fun Content(navController: NavController)

    enum class Animation {
        NONE,
        SLIDE_UP,
        SLIDE_IN_FROM_RIGHT
    }

    val animation: Animation

    fun composable(navController: NavController, builder: NavGraphBuilder) {
        when (animation) {
            Animation.NONE -> builder.composable(
                route = route,
                arguments = arguments,
                content = { Content(navController) }
            )
            Animation.SLIDE_UP -> slideUp(navController, builder)
            Animation.SLIDE_IN_FROM_RIGHT -> slideInFromRight(navController, builder)
        }
    }

    fun bottomSheet(navController: NavController, builder: NavGraphBuilder) {
        builder.bottomSheet(
            route = route,
            arguments = arguments,
            content = { Content(navController) }
        )
    }

    /**
     * The offset lambdas receive the full height, so the screen enters from and leaves through the
     * bottom edge on both forward and back navigation.
     */
    private fun slideUp(navController: NavController, builder: NavGraphBuilder) {
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = { slideInVertically(initialOffsetY = { it }) },
            exitTransition = { slideOutVertically(targetOffsetY = { it }) },
            popEnterTransition = { slideInVertically(initialOffsetY = { it }) },
            popExitTransition = { slideOutVertically(targetOffsetY = { it }) },
            content = { Content(navController) }
        )
    }

    private fun slideInFromRight(navController: NavController, builder: NavGraphBuilder) {
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            // Fade instead of sliding sideways when the other destination slides up
            exitTransition = {
                if (this.targetState.destination.route?.contains(Animation.SLIDE_UP.name) == true) {
                    // The check looks at the route string, so it fires only when that string
                    // contains the text SLIDE_UP, whatever animation that route actually declares.
                    fadeOut()
                } else {
                    // A negative full width sends this screen out to the left while the new screen
                    // comes in from the right.
                    slideOutHorizontally(targetOffsetX = { -it })
                }
            },
            popEnterTransition = {
                if (this.initialState.destination.route?.contains(Animation.SLIDE_UP.name) == true) {
                    fadeIn()
                } else {
                    slideInHorizontally(initialOffsetX = { -it })
                }
            },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
            content = { Content(navController) }
        )
    }
}

@Composable
inline fun <reified T : ViewModel> NavController.backStackViewModel(navRoute: Array<NavRoute>): T {
    // Routes are tried in array order and the first one found on the back stack wins, so the
    // preferred owner should be listed first.
    for (route in navRoute) {
        val parentEntry = try {
            getBackStackEntry(route.route)
        } catch (_: IllegalArgumentException) {
            null
        } ?: continue

        val entry = remember {
            parentEntry
        }

        return hiltViewModel(entry)
    }
    // This is reached only when none of the given routes is on the back stack, which includes an
    // empty array.
    throw IllegalArgumentException("No such viewmodel or route.")
}
