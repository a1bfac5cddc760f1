/*
 * Fills a chart marker with one spirometry session's date, together with its FEV1, FVC and PEF
 * values. Each is shown as a percentage of the profile's predicted value and of its best value.
 * The three best-value percentages are colored green, yellow or red by fixed thresholds. The
 * marker is placed so that its bottom center sits on the touched point.
 */
package com.callefen.aria.feature.dashboard.graph

import android.annotation.SuppressLint
import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.callefen.aria.R
import com.callefen.aria.databinding.FvcMarkerViewBinding
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.dashboard.model.DashboardSpirometrySession
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/** Custom implementation of the MarkerView.  */
@SuppressLint("ViewConstructor")
class XYFvcMarkerView(
    context: Context?,
    private val profile: Profile,

    ) : MarkerView(context, R.layout.fvc_marker_view) {

    private val binding: FvcMarkerViewBinding

    /**
     * A best-value percentage of 80 or more is green. From 50 up to 79 is yellow, and anything
     * lower is red.
     */
    private var greenLimitPercent = 80
    private var yellowLimitPercent = 50

    init {
        // The base class has already inflated the layout into this view, so it is bound, not
        // inflated again.
        binding = FvcMarkerViewBinding.bind(getChildAt(0))
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {

        // Every entry passed to this marker must carry a DashboardSpirometrySession as its data,
        // or this cast throws.
        val data = e.data as DashboardSpirometrySession
        val xDate = Date(e.x.toLong())
        val c = Calendar.getInstance()
        c.time = xDate


        binding.dateValue.text = data.date.toString()
        // A reference of zero or less gives 0 instead of dividing by it. For example, FEV1 2.4
        // against a predicted 3.0 gives 80.
        val fev1p =
            if (profile.fev1Predicted > 0) (data.fev1 / profile.fev1Predicted * 100).roundToInt() else 0
        val fvcp =
            if (profile.fvcPredicted > 0) (data.fvc / profile.fvcPredicted * 100).roundToInt() else 0
        val pefp =
            if (profile.pefPredicted > 0) (data.pef / profile.pefPredicted * 100).roundToInt() else 0
        binding.fev1PredictedValue.text =
            String.format(context.getString(R.string.predicted_value_format), fev1p)
        binding.fvcPredictedValue.text =
            String.format(context.getString(R.string.predicted_value_format), fvcp)
        binding.pefPredictedValue.text =
            String.format(context.getString(R.string.predicted_value_format), pefp)

        // The session value as a percentage of the profile's best. For example, FVC 3.2 against a
        // best of 4.0 gives 80.
        val fvcBaselinePersentage =
            if (profile.fvcBest > 0) (data.fvc / profile.fvcBest * 100).roundToInt() else 0
        val fev1BaselinePersentage =
            if (profile.fev1Best > 0) (data.fev1 / profile.fev1Best * 100).roundToInt() else 0
        val pefBaselinePersentage =
            if (profile.pefBest > 0) (data.pef / profile.pefBest * 100).roundToInt() else 0

        binding.fvcBaselineValue.text =
            String.format(context.getString(R.string.predicted_value_format), fvcBaselinePersentage)
        binding.fev1BaselineValue.text =
            String.format(
                context.getString(R.string.predicted_value_format),
                fev1BaselinePersentage
            )
        binding.pefBaselineValue.text =
            String.format(context.getString(R.string.predicted_value_format), pefBaselinePersentage)

        // At 80 this is green, at 60 yellow, and at 0 red, which includes a profile with no best
        // value.
        val fvcBaselineColor = if (fvcBaselinePersentage >= greenLimitPercent) {
            resources.getColor(R.color.green_well)
        } else if (fvcBaselinePersentage >= yellowLimitPercent && fvcBaselinePersentage < greenLimitPercent) {
            resources.getColor(R.color.yellow)
        } else {
            resources.getColor(R.color.red)
        }

        val fev1BaselineColor = if (fev1BaselinePersentage >= greenLimitPercent) {
            resources.getColor(R.color.green_well)
        } else if (fev1BaselinePersentage >= yellowLimitPercent && fev1BaselinePersentage < greenLimitPercent) {
            resources.getColor(R.color.yellow)
        } else {
            resources.getColor(R.color.red)
        }

        val pefBaselineColor = if (pefBaselinePersentage >= greenLimitPercent) {
            resources.getColor(R.color.green_well)
        } else if (pefBaselinePersentage >= yellowLimitPercent && pefBaselinePersentage < greenLimitPercent) {
            resources.getColor(R.color.yellow)
        } else {
            resources.getColor(R.color.red)
        }

        binding.fvcBaselineValue.setTextColor(fvcBaselineColor)
        binding.fev1BaselineValue.setTextColor(fev1BaselineColor)
        binding.pefBaselineValue.setTextColor(pefBaselineColor)

        // Called after the views are filled, so the base class measures and lays out the updated
        // content.
        super.refreshContent(e, highlight)
    }


    /**
     * For a marker 200 px wide and 100 px tall, the offset is (-100, -100), which places the
     * marker above the point and centered on it.
     */
    override fun getOffset(): MPPointF {
        // center the marker horizontally, above the point
        return MPPointF(
            -(width / 2).toFloat(),
            -height.toFloat()
        )
    }
}
