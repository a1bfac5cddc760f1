/*
 * Draws a bar chart of breathlessness sessions over a trailing window of 7, 30, 90 or 180 days
 * that ends today. Both onAttachedToWindow and updateChart run configureChart, which sets base
 * options and registers a one-shot pre-draw listener that sizes the view. updateChart then styles
 * the axes, rebuilds the horizontal guide lines and passes the sessions to setData. setData turns
 * the window into day numbers counted from the epoch, asks ChartUtil for tick positions, maps each
 * session to a colored bar, and either refills the existing data set or creates the first one.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Fill
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.model.BreathlessnessSession
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BreathlessnessChart : BarChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    )

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * Applies the base options as soon as the view is attached, before any data arrives;
     * updateChart applies them again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureChart()
    }

    private fun configureChart() {
        description.isEnabled = false

        setTouchEnabled(true)

        setDrawGridBackground(false)

        setBackgroundColor(Color.TRANSPARENT)
        val view = this
        val viewTreeObserver = view.viewTreeObserver
        // Each call registers a listener that runs before the next draw. It resizes the view to
        // its current width and half that height (a 1080 px wide view becomes 1080 x 540), then
        // unregisters itself so it runs only once.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The WRAP_CONTENT sizes passed here are replaced by the explicit height and width
                // set just below.
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                params.height = view.width / 2
                params.width = view.width
                setLayoutParams(params)
                // Fixed pixel offsets (not dp) reserve 50 px above and 60 px below the plot area,
                // in place of the chart's own offset calculation.
                setViewPortOffsets(0f, 50f, 0f, 60f)
                // A ViewTreeObserver that is no longer alive throws when used, so in that case the
                // listener is removed through the view's current observer.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    view.getViewTreeObserver().removeOnPreDrawListener(this)
                }
                // Returning true lets this draw pass go ahead instead of cancelling it.
                return true
            }
        })

        setNoDataText(context.getString(R.string.no_chart_data))
    }

    /**
     * Can be called repeatedly: all styling is reapplied on each call, limit lines are cleared
     * before being added again, and setData reuses the existing data set.
     */
    fun updateChart(symptomsChartData: DashboardBreathlessChartData, rangeType: RangeType) {
        configureChart()
        // The font is loaded from assets again on every call.
        val typeface = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = typeface

        legend.isEnabled = false
        setBackgroundColor(Color.WHITE)

        description.isEnabled = false

        setDrawGridBackground(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)

        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        // Together with granularity 1, ticks fall on whole day numbers; the positions passed in
        // setData decide which days get a label.
        xAxis.setCenterAxisLabels(true)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f

        xAxis.setShowSpecificLabelPositions(true)
        // Resets any earlier zoom, and the next lines lock dragging and scaling so the date window
        // stays fixed.
        fitScreen()
        isDragEnabled = false
        setScaleEnabled(false)
        setScaleXEnabled(false)
        setScaleYEnabled(false)
        setPinchZoom(false)

        val leftValueAxis = axisLeft
        leftValueAxis.enableGridDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )

        leftValueAxis.setDrawAxisLine(false)
        leftValueAxis.typeface = typeface
        leftValueAxis.granularity = 1f
        leftValueAxis.setDrawLabels(false)
        leftValueAxis.isGranularityEnabled = true

        val valueFormatter = DayBreathYaxisValueFormatter()
        leftValueAxis.valueFormatter = valueFormatter
        leftValueAxis.textColor = ContextCompat.getColor(context, R.color.black_50)
        leftValueAxis.gridColor = ContextCompat.getColor(context, R.color.black_10)

        // The value axis runs from -1 to 4. The row at -1 holds sessions whose value is zero or
        // less, because setData draws them there, and 4 is labelled Max.
        leftValueAxis.axisMinimum = -1f
        leftValueAxis.axisMaximum = 4f
        leftValueAxis.yOffset = -7f
        leftValueAxis.setDrawGridLines(false)

        /* Remove previously added limit lines */
        leftValueAxis.limitLines.clear()

        /* Create and apply limit line for 4 (Max) */
        var limitLine = LimitLine(4f, context.getString(R.string.max))
        // Without the clear above, every updateChart call would stack another six lines on the
        // axis. The Max line is dashed like the others, and its label sits at its lower left.
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.typeface = typeface
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_50)
        leftValueAxis.addLimitLine(limitLine)

        /* Create and apply limit line for 1 */
        limitLine = LimitLine(1f, "")
        // The lines at 1, 2, 3 and 0 share one unlabelled dashed style and serve as the horizontal
        // grid, since the axis's own grid lines are turned off.
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        leftValueAxis.addLimitLine(limitLine)

        /* Create and apply limit line for 2 */
        limitLine = LimitLine(2f, "")
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        leftValueAxis.addLimitLine(limitLine)

        /* Create and apply limit line for 3 */
        limitLine = LimitLine(3f, "")
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        leftValueAxis.addLimitLine(limitLine)

        /* Create and apply limit line for 0 */
        limitLine = LimitLine(0f, "")
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        leftValueAxis.addLimitLine(limitLine)

        /* Create and apply limit line for -1 (None) */
        limitLine = LimitLine(-1f, context.getString(R.string.none))
        limitLine.xOffset = -4f
        // This line is transparent, so only its None label shows, above the line at the left.
        limitLine.lineColor = ContextCompat.getColor(context, R.color.transparent)
        limitLine.lineWidth = 1f
        limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_50)
        limitLine.typeface = typeface
        leftValueAxis.addLimitLine(limitLine)

        // Data sets use the left axis by default, so the right axis is only hidden.
        val rightYAxis = axisRight
        rightYAxis.setDrawGridLines(false)
        rightYAxis.setDrawAxisLine(false)
        rightYAxis.setDrawLabels(false)

        // A new marker view is built on every call and replaces the previous one.
        val markerView = XYSymptomsMarkerView(context)
        markerView.setChartView(this)
        marker = markerView

        setData(symptomsChartData.sessions, rangeType)
    }

    /**
     * Builds entries and fills together, one of each per session, so the fill at index n colors
     * bar n.
     */
    private fun setData(symptomsData: List<BreathlessnessSession>, rangeType: RangeType) {
        val yColor = ArrayList<Fill>()
        val values = ArrayList<BarEntry>()

        // endOfTheDay returns a fresh calendar, so moving it back below touches no shared state.
        val calendar = ChartUtil.endOfTheDay
        val endOfDay = calendar.time
        val value = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }

        calendar.add(Calendar.DAY_OF_YEAR, -value)
        val start = calendar.time

        // toDays truncates, so each instant becomes a whole day number counted from the epoch; x
        // positions on this chart are such day numbers.
        val xMinimum: Float = TimeUnit.MILLISECONDS.toDays(start.time).toFloat()
        val xMaximum: Float = TimeUnit.MILLISECONDS.toDays(endOfDay.time).toFloat()

        val labels: MutableList<Float> = ChartUtil.makeLabelsValuesWithTZ(
            rangeType,
            xMaximum
        )

        xAxis.setSpecificLabelPositions(labels.toFloatArray())

        val leftXAxis = xAxis
        // Worked example for WEEK with xMaximum = D: the start is 7 days earlier, so xMinimum = D
        // - 7 and the axis spans D - 6.5 to D + 0.5. That window holds the seven bars centred on D
        // - 6 through D and leaves D - 7 outside.
        leftXAxis.axisMinimum = xMinimum + 0.5f
        leftXAxis.axisMaximum = xMaximum + 0.5f

        /* Use our custom value formatter for X values (labels) */
        val valueFormatter = DayAxisValueFormatter(rangeType)

        yColor.clear()
        xAxis.valueFormatter = valueFormatter

        for (index in symptomsData.indices) {
            val dataModel = symptomsData[index]
            // A value above zero is drawn at its own height; zero or less becomes -1 and lands on
            // the None row (3 stays 3, 0 becomes -1).
            values.add(BarEntry(dataModel.dateXValue, if (dataModel.value > 0) dataModel.value.toFloat() else -1f))

            /* Based on the value, fill the chart with respective color */
            if (dataModel.value.toFloat() == 0f) {
                // Only an exact zero is green; every other value is blue, including a negative one
                // drawn at -1.
                yColor.add(Fill(ContextCompat.getColor(context, R.color.green), ContextCompat.getColor(context, R.color.green)))
            } else {
                yColor.add(Fill(ContextCompat.getColor(context, R.color.blue), ContextCompat.getColor(context, R.color.blue)))
            }
        }

        // Reusing the first data set keeps the existing data object. The three notify calls
        // refresh the set's bounds, then the data's, then the chart's axes, in that order.
        if (this.data != null && this.data.dataSetCount > 0) {
            val set1 = this.data.getDataSetByIndex(0) as BarDataSet
            set1.setEntries(values)
            set1.fills = yColor

            set1.notifyDataSetChanged()
            this.data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(values, "")
            set1.setDrawIcons(false)
            set1.formSize = 15f
            set1.fills = yColor
            set1.valueTextSize = 9f
            set1.setDrawValues(false)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            setData(data)
            this.data.barWidth = 0.3f
        }
        // Runs on both branches: bars are 0.1 day wide for the week view and 0.3 day otherwise.
        this.data.barWidth = if (rangeType == RangeType.WEEK) 0.1f else 0.3f
        // Highlighting is off, so taps do not select bars.
        this.data.isHighlightEnabled = false
    }
}
