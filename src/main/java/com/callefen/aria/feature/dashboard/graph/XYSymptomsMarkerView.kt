/*
 * Chart marker that, when a point is highlighted, shows the date of the CF symptoms session
 * attached to that entry, placed centred above the point.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.callefen.aria.R
import com.callefen.aria.databinding.FvcMarkerViewBinding
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsSession

class XYSymptomsMarkerView(context: Context) : MarkerView(context, R.layout.fvc_marker_view) {

    private val binding: FvcMarkerViewBinding = FvcMarkerViewBinding.bind(getChildAt(0))

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The cast throws unless every highlighted entry carries a DashboardCfSymptomsSession as
        // its data.
        val data = e.data as DashboardCfSymptomsSession
        binding.dateValue.text = data.date.toString()
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Moving left by half the width and up by the full height puts the marker's bottom centre
        // on the point; a 100x40 marker gets offset (-50, -40).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
