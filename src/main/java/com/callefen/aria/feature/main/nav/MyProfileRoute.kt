/*
 * Declares the user's own profile screen as a navigation destination under "myProfile" that slides
 * in from the right. It is public, unlike the internal more tab route.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel
import com.callefen.aria.view.profile.myprofile.MyProfileUi
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRoute.Animation

object MyProfileRoute: NavRoute {
    override val route: String = "myProfile"
    override val animation: Animation = Animation.SLIDE_IN_FROM_RIGHT

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?,
    ) {
        // Neither the controller nor the bundle is used; the profile screen gets everything
        // through the Hilt-injected view model.
        MyProfileUi(hiltViewModel<MyProfileActivityViewModel>())
    }
}
