/*
 * Logs a "done" click event, then calls done, which tells the interactor to exit.
 */
package com.callefen.spirometry.measurement.feature.result

import com.callefen.spirometry.measurement.analytics.clickWithTracking

internal class DoneAction(private val viewModel: SpirometryResultViewModel) : () -> Unit {
   override fun invoke() {
      clickWithTracking("done")
      viewModel.done()
   }
}
