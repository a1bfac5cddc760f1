/*
 * Declares a slide-up navigation destination that shows the birthdate dialog, driven by a
 * Hilt-provided HubUserValidationUiViewModel.
 */
package com.callefen.hub.verify

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object BirthDateRoute : NavRoute {
    override val route: String = "hubBirthDate"

    override val animation = NavRoute.Animation.SLIDE_UP

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // The view model comes from Hilt rather than from the passed arguments Bundle.
        val model: HubUserValidationUiViewModel = hiltViewModel()
        BirthdateDialog(model)
    }
}
