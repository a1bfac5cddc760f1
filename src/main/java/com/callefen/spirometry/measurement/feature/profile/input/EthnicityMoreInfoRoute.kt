/*
 * Registers the "ethnicityMoreInfo" navigation destination, which slides up and shows the
 * ethnicity explanation screen driven by a Hilt-provided ProfileEditViewModel.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.navigation.NavRoute

object EthnicityMoreInfoRoute : NavRoute {
    override val route = "ethnicityMoreInfo"
    override val animation = NavRoute.Animation.SLIDE_UP

    @Composable
    override fun Content(navController: NavController) {
        // Resolved through the current ViewModelStoreOwner, so the instance is shared only with
        // other screens that use the same owner.
        val viewModel = hiltViewModel<ProfileEditViewModel>()
        EthnicityMoreInfoUi(viewModel)
    }
}
