/*
 * Turns an entered code into a navigation step: one fixed code opens the hub admin route, and any
 * other input returns to the previous screen.
 */
package com.callefen.hub.entercode

import androidx.lifecycle.ViewModel
import com.callefen.hub.admin.HubAdminRoute
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject

internal class EnterCodeViewModel @Inject internal constructor(
  private val navigator: RouteNavigator
) : ViewModel() {

  fun onEnterCode(code: String) {
    // Only an exact string match navigates, so surrounding spaces send the user back.
    if (code == EASTER_EGG_CODE) {
      navigator.navigateTo(HubAdminRoute)
    } else {
      navigator.navigateUp()
    }
  }

  companion object {
    const val EASTER_EGG_CODE = "28402"
  }
}
