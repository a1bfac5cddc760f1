/*
 * A no-argument callback that switches the view model's graph range to SIX_MONTH.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.aria.feature.dashboard.graph.RangeType

internal class SixMonthRangeAction(private val viewModel: DashboardTabViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.changeRange(RangeType.SIX_MONTH)
    }
}
