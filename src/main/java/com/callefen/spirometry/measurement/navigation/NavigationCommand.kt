package com.callefen.spirometry.measurement.navigation

/**
 * Sealed class representing navigation commands.
 */
sealed class NavigationCommand {
    /**
     * No navigation command.
     */
    object Idle : NavigationCommand()

    /**
     * Navigate up the back stack.
     */
    object Up : NavigationCommand()

    /**
     * Exit the flow.
     */
    object Exit : NavigationCommand()

    /**
     * Pop the back stack to the given route.
     */
    data class PopTo(
        val route: String,
    ) : NavigationCommand()

    /**
     * Navigate to a destination as a single top.
     */
    data class SingleTop(
        val route: String,
    ) : NavigationCommand()

    /**
     * Navigate to a destination.
     */
    data class NavigateTo(
        val route: String,
    ) : NavigationCommand()

    /**
     * Pop the back stack to the start destination.
     */
    object PopToStart : NavigationCommand()
}
