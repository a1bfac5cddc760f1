/*
 * Describes a screen as a navigation destination that registers itself in a Compose navigation
 * graph with a chosen transition style. An implementer supplies route, animation and Content.
 * composable() picks a private builder by animation, and that builder registers the route and its
 * arguments with enter, exit and pop transitions. Every builder renders Content with the back
 * stack entry's arguments. bottomSheet() registers the same route as a bottom sheet instead, and
 * it ignores animation.
 */
package com.callefen.navigation

import android.os.Bundle
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialNavigationApi::class)
interface NavRoute {
    val route: String
    val arguments: List<NamedNavArgument> get() = emptyList()
    val animation: Animation

    /**
     * Defaults to the route string itself, so an implementer that does not override it reports its
     * route pattern.
     */
    val analyticsName: String
        get() = route

    /**
     * Read only when animation is CONDITIONAL, and then once per call to composable().
     */
    fun conditions(): NavAnimationConditions = NavAnimationConditions()

    @Composable
    fun Content(navController: NavController, args: Bundle?)

    fun bottomSheet(navController: NavController, builder: NavGraphBuilder) {
        // Unlike composable(), this registers no transitions, so the animation value has no effect
        // here.
        builder.bottomSheet(route, arguments) { Content(navController, it.arguments) }
    }

    fun composable(navController: NavController, builder: NavGraphBuilder) {
        when (animation) {
            Animation.NONE -> builder.composable(route, arguments) { Content(navController, it.arguments) }
            // conditions() is evaluated here at registration time, and the transition lambdas
            // capture the result for the graph's lifetime.
            Animation.CONDITIONAL -> conditional(conditions(), navController, builder)

            Animation.SLIDE_UP -> slideUp(navController, builder)
            Animation.FADE_IN -> fadeIn(navController, builder)
            Animation.SCALE_IN -> scaleIn(navController, builder)
            Animation.SLIDE_IN_FROM_RIGHT -> slideInFromRight(navController, builder)
        }
    }

    private fun conditional(
        conditions: NavAnimationConditions,
        navController: NavController,
        builder: NavGraphBuilder
    ) {
        // Enter and pop-enter look up the route being left (initialState) through enteringFrom.
        // Exit and pop-exit look up the route being entered (targetState) through exitingTo. When
        // that route is null, the lambda returns null rather than a transition.
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = {
                initialState.destination.route?.let { doPart(conditions.enteringFrom(it)) }
            },
            exitTransition = {
                targetState.destination.route?.let { doPart(conditions.exitingTo(it)) }
            },
            popEnterTransition = {
                initialState.destination.route?.let { doPart(conditions.enteringFrom(it)) }
            },
            popExitTransition = {
                targetState.destination.route?.let { doPart(conditions.exitingTo(it)) }
            }
        ) { Content(navController, it.arguments) }
    }

    /**
     * Kotlin chooses this overload by the parameter type. NONE, null and any unmatched value give
     * ExitTransition.None. With a height of 2000 px, FLY_DOWN_OUT ends at y = 2000. With a width
     * of 1080 px, SLIDE_OUT ends at x = -1080.
     */
    private fun doPart(exit: AnimationPartExit?): ExitTransition = when (exit) {
        AnimationPartExit.FLY_DOWN_OUT ->
            slideOutVertically(targetOffsetY = { it })
        AnimationPartExit.SLIDE_OUT ->
            slideOutHorizontally(targetOffsetX = { -it })
        else -> ExitTransition.None
    }

    /**
     * FLY_UP_IN starts one full height below its final position. SLIDE_IN starts one full width to
     * the right. NONE and null fall to EnterTransition.None.
     */
    private fun doPart(enter: AnimationPartEnter?): EnterTransition = when (enter) {
        AnimationPartEnter.FLY_UP_IN ->
            slideInVertically(initialOffsetY = { it })
        AnimationPartEnter.SLIDE_IN ->
            slideInHorizontally(initialOffsetX = { it })
        else -> EnterTransition.None
    }

    /**
     * Push and pop use the same pair of transitions. Whenever this screen enters it rises from the
     * bottom, and whenever it leaves it drops back down.
     */
    private fun slideUp(navController: NavController, builder: NavGraphBuilder) {
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = {
                slideInVertically(initialOffsetY = { it })
            },
            exitTransition = {
                slideOutVertically(targetOffsetY = { it })
            },
            popEnterTransition = {
                slideInVertically(initialOffsetY = { it })
            },
            popExitTransition = {
                slideOutVertically(targetOffsetY = { it })
            }
        ) {
            Content(navController, it.arguments)
        }
    }

    /**
     * Uses the library's default fade specs in all four directions.
     */
    private fun fadeIn(navController: NavController, builder: NavGraphBuilder) {
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() }
        ) {
            Content(navController, it.arguments)
        }
    }

    private fun scaleIn(navController: NavController, builder: NavGraphBuilder) {
        // Built once per registration and shared by all four lambdas. TransformOrigin(0.5f, 1f) is
        // the bottom centre, so the screen grows from and shrinks toward its bottom edge. Entering
        // takes 300 ms and leaving takes 200 ms.
        val enter = scaleIn(
            animationSpec = tween(300),
            transformOrigin = TransformOrigin(0.5f, 1f)
        )
        val exit =  scaleOut(
            animationSpec = tween(200),
            transformOrigin = TransformOrigin(0.5f, 1f)
        )
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = { enter },
            exitTransition = { exit },
            popEnterTransition = { enter },
            popExitTransition = { exit },
        ) {
            Content(navController, it.arguments)
        }
    }

    private fun slideInFromRight(navController: NavController, builder: NavGraphBuilder) {
        builder.composable(
            route = route,
            arguments = arguments,
            enterTransition = {
                slideInHorizontally(initialOffsetX = { it })
            },
            exitTransition = {
                targetState.destination.route?.let {
                    // This is a plain substring test on the target route text. Any route whose
                    // name contains this text makes this screen fade out in place instead of
                    // sliding left.
                    if (it.contains("SLIDE_UP")) {
                        fadeOut()
                    } else {
                        // Inside the offset lambda, it is the full width in pixels and no longer
                        // the route string.
                        slideOutHorizontally(targetOffsetX = { -it })
                    }
                } ?: slideOutHorizontally(targetOffsetX = { -it })
            },

            popEnterTransition = {
                initialState.destination.route?.let {
                    // This mirrors the exit rule. Returning from a route whose name contains this
                    // text fades the screen back in. Any other route slides it in from the left
                    // edge.
                    if (it.contains("SLIDE_UP")) {
                        fadeIn()
                    } else {
                        slideInHorizontally(initialOffsetX = { -it })
                    }
                } ?: slideInHorizontally(initialOffsetX = { -it })
            },

            popExitTransition = {
                slideOutHorizontally(targetOffsetX = { it })
            }
        ) {
            Content(navController, it.arguments)
        }
    }

    /**
     * NONE has no branch of its own in doPart, so the else branch turns it into no transition.
     */
    enum class AnimationPartEnter {
        NONE, FLY_UP_IN, SLIDE_IN
    }

    enum class AnimationPartExit {
        NONE, FLY_DOWN_OUT, SLIDE_OUT
    }

    /**
     * composable() has one branch for each of these six constants.
     */
    enum class Animation {
        NONE, SLIDE_UP, SLIDE_IN_FROM_RIGHT, FADE_IN, SCALE_IN, CONDITIONAL
    }
}
