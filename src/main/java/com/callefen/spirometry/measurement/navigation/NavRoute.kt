package com.callefen.spirometry.measurement.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

@Composable
inline fun <reified T : ViewModel> NavController.backStackViewModel(navRoute: Array<NavRoute>): T {
    // Routes are tried in order, and the first one found on the back stack owns the ViewModel.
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
    // This is reached when no route matches, including when the array is empty.
    throw IllegalArgumentException("No such viewmodel or route.")
}
