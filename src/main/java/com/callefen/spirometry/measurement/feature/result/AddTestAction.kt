/*
 * Logs an "addTest" click event, then asks the view model to add a test.
 */
package com.callefen.spirometry.measurement.feature.result

import com.callefen.spirometry.measurement.analytics.clickWithTracking

internal class AddTestAction(private val viewModel: SpirometryResultViewModel) : () -> Unit {
   override fun invoke() {
      clickWithTracking("addTest")
      viewModel.addTest()
   }
}
