/*
 * Logs a "showDetails" click event, then has the view model navigate to the result details route.
 */
package com.callefen.spirometry.measurement.feature.result

import com.callefen.spirometry.measurement.analytics.clickWithTracking

internal class ShowDetailsAction(private val viewModel: SpirometryResultViewModel) : () -> Unit {
   override fun invoke() {
      clickWithTracking("showDetails")
      viewModel.showDetails()
   }
}
