/*
 * Logs a "showTutorial" click event, then has the view model navigate to the instructions route.
 */
package com.callefen.spirometry.measurement.feature.result

import com.callefen.spirometry.measurement.analytics.clickWithTracking

internal class ShowTutorialAction(private val viewModel: SpirometryResultViewModel) : () -> Unit {
   override fun invoke() {
      clickWithTracking("showTutorial")
      viewModel.showTutorial()
   }
}
