/*
 * Defines four profile-entry screens as navigation destinations. Each one slides up and builds its
 * route from the animation's name plus a fixed suffix. Each Content composable gets its view model
 * through profileEditStepViewModel. So every step reads and writes the one ProfileEditViewModel
 * owned by the edit or create flow on the back stack, rather than creating a view model per
 * screen.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.feature.profile.ProfileCreateRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileEditRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.navigation.NavRoute
import com.callefen.spirometry.measurement.navigation.NavRoute.Animation

enum class InfoType : NavRoute {
    DATE_OF_BIRTH {
        override val animation: Animation = Animation.SLIDE_UP
        override val route: String = animation.name + "profileDob"

        @Composable
        override fun Content(navController: NavController) {
            EnterDateOfBirth(profileEditStepViewModel(navController))
        }
    },
    SEX {
        override val animation: Animation = Animation.SLIDE_UP
        override val route: String = animation.name + "profilesex"

        @Composable
        override fun Content(navController: NavController) {
            EnterSex(profileEditStepViewModel(navController))
        }
    },
    ETHNICITY {
        override val animation: Animation = Animation.SLIDE_UP
        override val route: String = animation.name + "profileethnicity"

        @Composable
        override fun Content(navController: NavController) {
            EnterEthnicity(profileEditStepViewModel(navController))
        }
    },
    AIR_TEMPERATURE {
        override val animation: Animation = Animation.SLIDE_UP
        override val route: String = animation.name + "profileairtemp"

        @Composable
        override fun Content(navController: NavController) {
            EnterAirTempUi(profileEditStepViewModel(navController))
        }
    }
}

/**
 * Shares the [ProfileEditViewModel] of whichever profile flow (edit or create)
 * is currently on the back stack.
 */
@Composable
private fun profileEditStepViewModel(navController: NavController): ProfileEditViewModel {
    // The edit route is checked before the create route, and the first one found on the back stack
    // supplies the view model.
    for (route in arrayOf<NavRoute>(ProfileEditRoute, ProfileCreateRoute)) {
        // getBackStackEntry throws IllegalArgumentException when the route is not on the back
        // stack, so that case becomes null and the loop tries the next route.
        val entry = try {
            navController.getBackStackEntry(route.route)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (entry != null) {
            // Without keys, remember keeps the entry from the first composition, so later
            // recompositions scope the view model to that same entry.
            val rememberedEntry = remember { entry }
            return hiltViewModel<ProfileEditViewModel>(rememberedEntry)
        }
    }
    // Reached only when neither profile flow is on the back stack, for example if a step is opened
    // from elsewhere.
    throw IllegalArgumentException("No such viewmodel or route.")
}
