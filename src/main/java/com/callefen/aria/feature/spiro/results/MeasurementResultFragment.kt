package com.callefen.aria.feature.spiro.results

import com.trello.rxlifecycle2.components.support.RxFragment

// Common base class for all measurement-related fragments
abstract class MeasurementResultFragment : RxFragment() {
    /**
     * Call this when the back button is tapped in a Measurement-related fragment.
     */
    abstract fun onBackPressed()
}
