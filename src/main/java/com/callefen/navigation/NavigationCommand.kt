package com.callefen.navigation

/**
 * clearCommand is true for Up, UpTwice, NavigateTo, NavigateToActivity, Url and Exit; Root, Tab,
 * Idle and PopTo keep false.
 */
sealed class NavigationCommand(val clearCommand: Boolean = false) {
  /**
   * Go up in the backstack twice.
   */
  object UpTwice : NavigationCommand(true)

  /**
   * Go up to the previous destination
   */
  object Up : NavigationCommand(true)

  /**
   * Go to the graph root
   */
  object Root : NavigationCommand()

  /**
   * Navigate forward to a given destination.
   * @param route NavRoute to navigate to.
   * @param arg Argument which will be passed to the route
   * @param replaceCurrent whether the current destination is replaced by the route
   */
  data class NavigateTo(
    val route: NavRoute,
    val arg: Int? = null,
    val replaceCurrent: Boolean = false
  ) : NavigationCommand(true) {
    /**
     * Only the route is printed, so commands differing in arg or replaceCurrent print alike.
     */
    override fun toString(): String {
      return this.route.route
    }
  }

  /**
   * Navigate forward to a given activity destination.
   * @param route NavRoute to navigate to.
   */
  data class NavigateToActivity(val route: NavRouteForActivity) : NavigationCommand(true) {
    override fun toString(): String {
      return this.route.route
    }
  }

  /**
   * Navigate into a particular tab.
   */
  data class Tab(val route: NavRoute) : NavigationCommand() {
    override fun toString(): String {
      return "tab ${route.route}"
    }
  }

  /**
   * Navigate to an Url.
   */
  data class Url(val url: String) : NavigationCommand(true) {
    override fun toString(): String {
      return "url $url"
    }
  }

  /**
   * Do nothing.
   */
  object Idle : NavigationCommand()

  /**
   * The app should quit.
   */
  object Exit : NavigationCommand(true)

  data class PopTo(val route: String) : NavigationCommand() {
    override fun toString(): String {
      return "popTo $route"
    }
  }

  /**
   * Objects print their simple class name, e.g. Idle prints "Idle".
   */
  override fun toString(): String {
    return javaClass.simpleName
  }
}
