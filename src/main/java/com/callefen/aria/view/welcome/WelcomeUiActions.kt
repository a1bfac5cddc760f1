/*
 * Callbacks the welcome UI calls for back, login and version taps.
 */
package com.callefen.aria.view.welcome

interface WelcomeUiActions {
    fun back()
    fun openLoginScreen()
    fun tappedVersion()
}
