/*
 * Describes a navigable screen: its route key, the transition used to show it, and the composable
 * that draws its content.
 */
package com.callefen.ixrovik.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

interface NavSpec {
    val route: String

    val animation: Animation

    @Composable
    fun Content(navController: NavController)

    enum class Animation {
        NONE,
        SLIDE_UP,
        SLIDE_IN_FROM_RIGHT,
        FADE_IN,
        SCALE_IN,
    }
}
