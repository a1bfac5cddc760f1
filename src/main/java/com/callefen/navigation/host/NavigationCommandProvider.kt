/*
 * Lets separate providers contribute destinations to one navigation graph. Each provider supplies
 * a lambda that runs against a Builder. The Builder wraps the NavController and NavGraphBuilder
 * and registers routes as composables, bottom sheets or activity destinations. Providers can nest
 * other providers through add.
 */
package com.callefen.navigation.host

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

interface NavigationCommandProvider {
    val commands: NavigationCommandProvider.Builder.() -> Unit

    @OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalAnimationApi::class)
    class Builder(
        private val controller: NavController,
        private val builder: NavGraphBuilder,
    ) {
        /**
         * Runs the provider's lambda with this builder as receiver, so nested registrations land
         * in the same graph.
         */
        fun add(provider: NavigationCommandProvider) = provider.commands(this)
        fun register(route: NavRoute) = route.composable(controller, builder)
        fun registerBottomSheet(route: NavRoute) = route.bottomSheet(controller, builder)

        fun registerActivity(route: NavRoute) {
            (route as? NavRouteForActivity)
                ?.let {
                    val actNav = ActivityNavigatorDestinationBuilder(
                        builder.provider[ActivityNavigator::class],
                        route.route
                    ).apply(it.builder)
                    builder.destination(actNav)
                }

        }
    }
}
