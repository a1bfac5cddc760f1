/*
 * Draws daily step counts as a bar chart over a window that ends today and spans a week to six
 * months. When the view is attached, setupChart sets basic flags and adds a one-shot pre-draw
 * listener that makes the view half as tall as it is wide. updateChart styles both axes and passes
 * a sorted copy of the sessions to setData. setData works out the day-number window, filters the
 * sessions into bar entries, and then either swaps the entries of the existing first data set or
 * builds a new one. Axis limits, label positions and entry x values all count whole days since the
 * epoch.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.domain.ext.ScreenUtils
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.DashboardStepsSession
import java.util.Calendar
import java.util.concurrent.TimeUnit

class StepsChart : BarChart {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    /**
     * Setup waits for attach so that the view tree observer exists, and it runs again on every
     * reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setupChart()
    }

    private fun setupChart() {
        description.isEnabled = false

        isTouchEnabled = true

        isDrawGridBackground = false

        setBackgroundColor(Color.TRANSPARENT)

        val baseChart = this
        val viewTreeObserver = baseChart.viewTreeObserver
        // Once laid out, size the chart to half its width and remove the listener
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // This fires on the first pre-draw only, because the listener removes itself. A width
            // of 1080 gives a height of 540, and returning true lets this frame draw.
            override fun onPreDraw(): Boolean {

                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.height = (baseChart.width.div(2)).toInt()
                params.width = baseChart.width
                layoutParams = params

                // The offsets are in pixels. Left and right are zero so the bars span the full
                // width, and 50 above and 60 below are kept for the axis labels.
                setViewPortOffsets(0f, 50f, 0f, 60f)

                // The observer captured at setup can stop being alive after a reattach. In that
                // case the listener is removed through the view's current observer instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    baseChart.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })

        noDataText = context.getString(R.string.no_chart_data)
    }

    fun updateChart(stepsChartData: DashboardStepsChartData, rangeType: RangeType) {
        val tf = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        this.xAxis.typeface = tf
        this.legend.isEnabled = false

        this.setBackgroundColor(Color.WHITE)
        this.description.isEnabled = false
        this.setDrawGridBackground(false)
        this.xAxis.position = XAxis.XAxisPosition.BOTTOM
        this.xAxis.setDrawAxisLine(true)
        this.xAxis.setDrawGridLines(false)
        this.xAxis.granularity = 1f
        this.xAxis.isGranularityEnabled = true
        this.xAxis.setCenterAxisLabels(true)
        this.xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        this.xAxis.axisLineWidth = 1f
        this.xAxis.setShowSpecificLabelPositions(true)
        // A limit line at y 0 draws a thin baseline in the divider colour. Its empty label keeps
        // it free of text.
        val ll1 = LimitLine(0f, "")
        ll1.lineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        ll1.lineWidth = 0.5f
        ll1.xOffset = -4f

        // This resets any zoom from earlier data, so a new range starts fully zoomed out.
        fitScreen()
        this.isDragEnabled = true
        this.setScaleEnabled(true)
        this.setScaleXEnabled(true)
        this.setScaleYEnabled(false)
        this.setPinchZoom(true)

        this.axisLeft.enableGridDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
        this.axisLeft.setDrawAxisLine(false)
        this.axisLeft.typeface = tf
        this.axisLeft.gridLineWidth = 0.5f
        this.axisLeft.yOffset = -7f
        this.axisLeft.axisMinimum = 0f
        this.axisLeft.xOffset = 0f
        this.axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        this.axisLeft.textColor = ContextCompat.getColor(context, R.color.black_50)
        this.axisLeft.gridColor = ContextCompat.getColor(context, R.color.black_10)
        this.axisLeft.addLimitLine(ll1)
        this.axisRight.setDrawGridLines(false)
        this.axisRight.setDrawAxisLine(false)
        this.axisRight.setDrawLabels(false)

        // The sessions are copied because setData sorts its list in place, which leaves the
        // caller's list unchanged.
        setData(stepsChartData.sessions.toMutableList(), rangeType)
    }

    /**
     * This overloads the library's setData(BarData), which is called further down with the built
     * BarData.
     */
    private fun setData(stepsData: MutableList<DashboardStepsSession>, rangeType: RangeType) {
        val values = ArrayList<BarEntry>()
        val calendar = ChartUtil.calendar
        val current = calendar.time
        val limit = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        // For WEEK the calendar moves back 7 days. If today is day 19000, from is 18993 and to is
        // 19000.
        calendar.add(Calendar.DAY_OF_YEAR, -limit)
        val limitFrom = calendar.time

        val from = TimeUnit.MILLISECONDS.toDays(limitFrom.time).toFloat()
        val to = TimeUnit.MILLISECONDS.toDays(current.time).toFloat()
        xAxis.axisMinimum = from
        xAxis.axisMaximum = to

        val labelsValues = ChartUtil.makeLabelsValues(rangeType, to, calendar)
        // The calendar handed to makeLabelsValues has already been moved back by the range length.
        xAxis.setSpecificLabelPositions(labelsValues.toFloatArray())
        // Half a day of padding at both ends keeps the first and last day bars inside the visible
        // range, giving 18993.5 to 19000.5 in the example.
        xAxis.axisMinimum = from + .5f
        xAxis.axisMaximum = to + .5f
        val formatter = DayAxisValueFormatter(rangeType)
        xAxis.valueFormatter = formatter

        // Sessions are put in ascending date order, and sorting is skipped for zero or one item.
        if (stepsData.size > 1) {
            stepsData.sortBy { it.date.time }
        }

        // Shift bars by one day unless the time zone is ahead of UTC
        val offset = if (calendar.timeZone.rawOffset > 0) 0 else 1
        var maxY = 0
        var minY = 0

        stepsData.forEach {
            // The window is open at from and closed at to. In the week example, days 18994 through
            // 19000 pass and a session on day 18993 is dropped.
            if (it.dateXValue > from && it.dateXValue <= to) {
                if (it.stepsCount > maxY) {
                    maxY = it.stepsCount
                }
                if (it.stepsCount < minY) {
                    minY = it.stepsCount
                }
                values.add(BarEntry(it.dateXValue + offset, it.stepsCount.toFloat()))
            }
        }
        // Reuse path: only the entries of the first data set are replaced, so the styling from the
        // first build stays. The set, the data and the chart are each notified so that ranges are
        // recalculated.
        if (data != null &&
                data.dataSetCount > 0) {
            val set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.entries = values

            set1.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            // This is the first build. The colour, the form style and hidden value labels are set
            // once here.
            val set1 = BarDataSet(values, "")

            set1.setDrawIcons(false)
            set1.color = ContextCompat.getColor(context, LINE_COLOR)

            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f

            set1.valueTextSize = 9f

            set1.setDrawValues(false)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            setData(data)

            getData().barWidth = .3f
        }
        // Bar width is measured in x units, which are days, so a week shows bars a tenth of a day
        // wide and longer ranges show 0.3.
        data.barWidth = when (rangeType) {
            RangeType.WEEK -> .1f
            else -> .3f
        }
        // With highlighting off, tapping a bar does not mark it.
        getData().isHighlightEnabled = false
    }

    companion object {
        /**
         * This is a colour resource id, which is resolved to a colour through ContextCompat when
         * the data set is built.
         */
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }
}
