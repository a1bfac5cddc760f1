/*
 * Logs a "continue" click event, then calls continueTest, which asks the interactor to add a test.
 */
package com.callefen.spirometry.measurement.feature.result

import com.callefen.spirometry.measurement.analytics.clickWithTracking

internal class ContinueAction(private val viewModel: SpirometryResultViewModel) : () -> Unit {
   override fun invoke() {
      clickWithTracking("continue")
      viewModel.continueTest()
   }
}
