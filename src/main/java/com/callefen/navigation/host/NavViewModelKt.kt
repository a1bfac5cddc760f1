/*
 * Renders visible back-stack routes as indexed lines for log output.
 */
@file:JvmName("NavViewModelKt")

package com.callefen.navigation.host

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal fun NavHostController.toStringBackQueue(prefix: String = ""): String {
    // Each line starts with a newline, so an empty stack yields an empty string.
    return visibleEntries.value.foldIndexed("") { index: Int, acc: String, backStackEntry: NavBackStackEntry ->
        acc + "\n$prefix$index: ${backStackEntry.destination.route}"
    }
}
