/*
 * Shows the forced-permissions dialog in a ComponentActivity, clicks continue and reads the
 * resulting permission request from Robolectric's activity shadow. It then feeds back a denial and
 * checks the navigation command that follows. Commands are collected on an unconfined scope that
 * starts before the dialog appears.
 */
package com.callefen.aria.feature.forcedpermission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForcedPermissionTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun continueAsksForLocationAndADenialLeavesBothScreens() {
        val navigator = RouteNavigator(Dispatchers.Main)
        val seen = mutableListOf<NavigationCommand>()
        // The collector starts before any click, so every command sent afterwards lands in seen.
        CoroutineScope(Dispatchers.Unconfined).launch { navigator.command.collect { seen += it } }
        val viewModel = ForcePermissionsViewModel(navigator)
        compose.setContent { ForcedPermissionsDialog(viewModel) }

        compose.onNodeWithTag("continue").performClick()
        compose.waitForIdle()
        val request = shadowOf(compose.activity).lastRequestedPermission
        // Only fine location is requested.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        // Delivers a denial by hand, using the request's own code and permission list.
        @Suppress("DEPRECATION")
        compose.activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // Idle commands are skipped. The latest real command must be UpTwice, which leaves both
        // the dialog and the screen below it.
        assertEquals(NavigationCommand.UpTwice, seen.last { it != NavigationCommand.Idle })
    }
}
