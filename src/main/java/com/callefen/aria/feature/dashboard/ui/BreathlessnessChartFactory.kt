/*
 * A function object that builds a new BreathlessnessChart from the Context passed on each call.
 */
package com.callefen.aria.feature.dashboard.ui

import android.content.Context
import com.callefen.aria.feature.dashboard.graph.BreathlessnessChart

private object BreathlessnessChartFactory : (Context) -> BreathlessnessChart {
    override fun invoke(ctx: Context): BreathlessnessChart = BreathlessnessChart(ctx)
}
