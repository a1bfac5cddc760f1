/*
 * Navigation contract: push, replace, go back or pop to a route, and report errors in a snackbar.
 */
package com.callefen.ixrovik.nav

interface IxrovikRouteNavigator {
    fun navigateTo(route: NavSpec)

    fun navigateToReplacing(route: NavSpec)

    fun navigateUp()

    fun popTo(route: String)

    suspend fun showErrorSnackbar(
        e: Exception,
        message: Int,
    )
}
