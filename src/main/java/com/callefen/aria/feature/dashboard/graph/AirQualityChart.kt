/*
 * A bar chart view that plots one bar per dated air quality reading over a chosen trailing range
 * of days, with dashed reference lines at fixed index thresholds. Attaching the view, and every
 * call to updateChart, runs configureChart, which sets base styling and, just before the next
 * draw, sizes the view to half its width in height. updateChart then styles both axes, replaces
 * the limit lines and hands the sessions to setData. setData turns the range into x bounds in
 * whole days, keeps only readings inside that window, and gives each bar a colour fill by value.
 * It either refills the chart's existing first data set or creates a new one.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.Fill
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.domain.ext.ScreenUtils
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.AirQualityMeasurement
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

class AirQualityChart : BarChart {

    companion object {
        /**
         * Colour resource id used as the data set's base colour, but only when setData creates a
         * new set.
         */
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Base configuration runs on every attach and again at the start of every updateChart call.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureChart()
    }

    private fun configureChart() {
        description.isEnabled = false

        // enable touch gestures
        isTouchEnabled = true

        setDrawGridBackground(false)
        setBackgroundColor(Color.TRANSPARENT)

        ScreenUtils.apply {
            // The block runs once, before the next draw, when the width is known. The height
            // becomes half the width, so a view 1080 px wide gets 540 px of height. The viewport
            // keeps 50 px free above the bars and 60 px below.
            doOnPreDraw {
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    height = it.width / 2
                    width = it.width
                }
                this@AirQualityChart.layoutParams = layoutParams

                setViewPortOffsets(0f, 50f, 0f, 60f)
            }
        }

        // The library shows this text while the chart holds no data.
        setNoDataText(resources.getString(R.string.no_chart_data))
    }

    /**
     * Axis setup must come before setData, because setData writes the x bounds, label positions
     * and formatter on the same xAxis.
     */
    fun updateChart(airQualityData: AirQualityChartData, rangeType: RangeType) {
        configureChart()
        val font = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = font

        legend.isEnabled = false
        setBackgroundColor(Color.WHITE)
        description.isEnabled = false

        // enable touch gestures
        isTouchEnabled = true

        setDrawGridBackground(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawMarkTicks(true)
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        // Labels are centred and drawn only at the positions setData supplies from
        // ChartUtil.makeLabelsValues.
        xAxis.setCenterAxisLabels(true)
        xAxis.setShowSpecificLabelPositions(true)
        // Resets any zoom or pan left from an earlier range, so each update starts fully zoomed
        // out.
        fitScreen()
        // enable scaling and dragging
        isDragEnabled = true
        setScaleEnabled(true)
        setScaleXEnabled(true)
        // Only horizontal zoom is allowed, so the vertical scale and the threshold lines keep
        // their place.
        setScaleYEnabled(false)
        setPinchZoom(true)

        // The six limit lines, at 50, 100, 150, 200, 300 and 500, share one style: a 0.5-width
        // line dashed 6 dp on and 6 dp off, with a label at the bottom left. Only the value and
        // label text differ.
        val llGood = LimitLine(50f, resources.getString(R.string.aqi_good)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            xOffset = -4f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val llModerate = LimitLine(100f, resources.getString(R.string.aqi_moderate)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            xOffset = -4f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val llUnhealthySensitive = LimitLine(150f, resources.getString(R.string.aqi_unhealthy_for_sensitive)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            xOffset = -4f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val llUnhealthy = LimitLine(200f, resources.getString(R.string.aqi_unhealthy)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            xOffset = -4f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val llVeryUnhealthy = LimitLine(300f, resources.getString(R.string.aqi_very_unhealthy)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            xOffset = -4f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val llHazardous = LimitLine(500f, resources.getString(R.string.aqi_hazardous)).apply {
            lineColor = ContextCompat.getColor(context, R.color.black_10)
            lineWidth = 0.5f
            enableDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
            textSize = 10f
            xOffset = -4f
            textColor = ContextCompat.getColor(context, R.color.black_50)
            typeface = font
        }

        val leftAxis = axisLeft
        leftAxis.apply {
            // Clearing first stops repeated updateChart calls from stacking copies of the same
            // threshold lines.
            limitLines.clear()
            addLimitLine(llGood)
            addLimitLine(llModerate)
            addLimitLine(llUnhealthy)
            addLimitLine(llVeryUnhealthy)
            addLimitLine(llHazardous)
            addLimitLine(llUnhealthySensitive)
        }

        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        leftAxis.yOffset = -7f
        leftAxis.xOffset = 0f
        // Numeric y labels are hidden, so the limit-line labels are the only vertical markings
        // shown.
        leftAxis.setDrawLabels(false)
        leftAxis.textColor = ContextCompat.getColor(context, R.color.black_50)
        leftAxis.gridColor = ContextCompat.getColor(context, R.color.black_10)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.typeface = font
        leftAxis.setLabelCount(5)
        leftAxis.isGranularityEnabled = false
        val rightAxis = axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)

        // Only the sessions list of the chart data is plotted.
        setData(airQualityData.sessions, rangeType)
    }

    /**
     * This private overload takes raw measurements. The library's setData(BarData), called further
     * down, is a different method.
     */
    private fun setData(
        airQualityData: List<AirQualityMeasurement>, rangeType: RangeType
    ) {
        var maxValue = 0
        var minValue = 0
        val yVals1 = ArrayList<BarEntry>()
        val calendar = ChartUtil.calendar
        val endDate = calendar.time
        // Days in the range, for example 30 for MONTH. The calendar is moved back by this many
        // days, and the moved calendar is what makeLabelsValues receives.
        val totalDays = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        calendar.add(Calendar.DAY_OF_YEAR, -totalDays)
        val startDate = calendar.time

        val startDateTime = startDate.time
        // toDays truncates to whole days since the epoch. If endDay is 19500, a WEEK range
        // normally gives startDay 19493.
        val startDay = TimeUnit.MILLISECONDS.toDays(startDateTime).toFloat()
        val endDateTime = endDate.time
        val endDay = TimeUnit.MILLISECONDS.toDays(endDateTime).toFloat()
        val labels = ChartUtil.makeLabelsValues(rangeType, endDay, calendar)

        xAxis.apply {
            specificLabelPositions = labels.toFloatArray()
            // The half-day shift puts each whole day in a slot one unit wide. For WEEK the axis
            // runs from 19493.5 to 19500.5.
            axisMinimum = startDay + 0.5f
            axisMaximum = endDay + 0.5f
            valueFormatter = DayAxisValueFormatter(rangeType)
        }

        val colorFillSet = mutableListOf<Fill>()
        colorFillSet.clear()

        // shift bars by one day unless the time zone is ahead of UTC
        val xValueScale = if (calendar.timeZone.rawOffset > 0) 0 else 1

        // The window excludes startDay and includes endDay, so WEEK accepts days 19494 to 19500.
        // Two readings on the same day give two bars at the same x.
        airQualityData.forEach { entry ->
            if ((entry.dateXValue > startDay) && (entry.dateXValue <= endDay)) {
                if (entry.value > maxValue) {
                    maxValue = entry.value
                }

                if (entry.value < minValue) {
                    minValue = entry.value
                }

                val gasValue = entry.value
                // Values 0 to 50 get solid green, 51 to 150 a green to yellow gradient, and
                // anything else, negatives included, green to red. Fills are added in the same
                // loop pass as the entries, so the nth fill belongs to the nth bar.
                if (gasValue in 0..50) {
                    colorFillSet.add(
                        Fill(
                            ContextCompat.getColor(context, R.color.green),
                            ContextCompat.getColor(context, R.color.green)
                        )
                    )
                } else if (gasValue in 51..150) {
                    colorFillSet.add(
                        Fill(
                            ContextCompat.getColor(context, R.color.green),
                            ContextCompat.getColor(context, R.color.yellow)
                        )
                    )
                } else {
                    colorFillSet.add(
                        Fill(
                            ContextCompat.getColor(context, R.color.green),
                            ContextCompat.getColor(context, R.color.red)
                        )
                    )
                }
                // Bar heights are floored at 10, so a reading of 3 still draws a bar 10 high. The
                // x value is the reading's day plus the time zone shift from above.
                yVals1.add(BarEntry((entry.dateXValue + xValueScale).toFloat(), max(entry.value.toFloat(), 10f)))

            }
        }

        // The existing set is reused: its entries and fills are replaced, then the set, the data
        // and the chart are notified in turn so the bounds are recomputed.
        if (data != null && data.dataSetCount > 0) {
            val set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.entries = yVals1
            set1.notifyDataSetChanged()

            set1.fills = colorFillSet

            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            // With no data yet, a new set is built. Its label is empty because the legend is
            // disabled.
            val set1 = BarDataSet(yVals1, "")
            set1.setDrawIcons(false)

            set1.color = ContextCompat.getColor(context, LINE_COLOR)
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f

            set1.valueTextSize = 9f

            set1.fills = colorFillSet

            set1.setDrawValues(false)

            val dataSets = ArrayList<BarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            setData(data)
            getData().barWidth = 0.3f
        }

        // Bar width is in x units, which are days: 0.1 of a day for WEEK and 0.3 for every other
        // range.
        data.barWidth = when (rangeType) {
            RangeType.WEEK -> 0.1f
            else -> 0.3f
        }
        // With highlighting disabled, taps do not select or mark bars.
        data.isHighlightEnabled = false

    }
}
