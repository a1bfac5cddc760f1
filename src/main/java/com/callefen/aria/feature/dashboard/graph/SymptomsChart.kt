/*
 * A stacked bar chart of daily symptom sessions over a chosen time range. Attaching the view to a
 * window does one-time setup, including a single pre-draw pass that sizes the chart to half its
 * width. updateChart then styles the axes, draws fixed horizontal guide lines and installs a
 * marker before handing the sessions to setData. setData converts the range into day numbers for
 * the x axis and builds one five-segment stacked bar per session. It also reuses an existing data
 * set when there is one.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsSession
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SymptomsChart : BarChart {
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
     * Setup runs on every attach, so a view that is detached and attached again registers a fresh
     * pre-draw listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureChart()
    }

    private fun configureChart() {
        this.description.isEnabled = false
        isTouchEnabled = true
        setDrawGridBackground(false)
        // set an alternative background color
        setBackgroundColor(Color.TRANSPARENT)
        val observer = viewTreeObserver
        // once laid out, make the chart half as high as it is wide
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Runs once before the first draw after registration: height becomes width / 2, so a
            // width of 800 px gives a height of 400 px, with 50 px reserved above and 60 px below
            // the plot.
            override fun onPreDraw(): Boolean {
                val layoutParams =
                    this@SymptomsChart.layoutParams
                layoutParams.height = width / 2
                layoutParams.width = width
                setLayoutParams(layoutParams)
                setViewPortOffsets(0f, 50f, 0f, 60f)
                // The listener removes itself so the resize is not repeated on later frames; a
                // stale observer cannot be used, so the view's current observer is asked instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(this)
                } else {
                    this@SymptomsChart.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning true lets the current frame draw instead of being cancelled.
                return true
            }
        })
        setNoDataText(context.getString(R.string.no_chart_data))
    }

    fun updateChart(
        symptomsChartData: DashboardCfSymptomsChartData,
        rangeType: RangeType
    ) {
        // The typeface is loaded from assets on every update and shared by the x axis, the y axis
        // and the limit line labels.
        val typeFaceLight = Typeface.createFromAsset(context!!.assets, "roboto_regular.ttf")
        xAxis.typeface = typeFaceLight
        legend.isEnabled = false
        setBackgroundColor(Color.WHITE)
        description.isEnabled = false
        setDrawGridBackground(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1.0f
        xAxis.isCenterAxisLabels = true
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        xAxis.setShowSpecificLabelPositions(true)
        // Resets any zoom or pan before drag and scale gestures are switched off, so the chart
        // cannot stay stuck in a zoomed state.
        fitScreen()
        isDragEnabled = false
        isScaleEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        setPinchZoom(false)
        axisLeft.enableGridDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.setDrawAxisLine(false)
        axisLeft.typeface = typeFaceLight
        axisLeft.granularity = 1f
        axisLeft.setDrawLabels(false)
        axisLeft.isGranularityEnabled = true
        val yAxisValueFormatter: ValueFormatter = DayBreathYaxisValueFormatter()
        axisLeft.valueFormatter = yAxisValueFormatter
        axisLeft.textColor = ContextCompat.getColor(context, R.color.black_50)
        axisLeft.gridColor = ContextCompat.getColor(context, R.color.black_10)
        // The fixed y range of -3 to 13 leaves room below zero for the band of sessions with no
        // symptoms and room above the top guide line at 12.
        axisLeft.axisMinimum = -3f
        axisLeft.axisMaximum = 13f
        axisLeft.yOffset = -7f
        axisLeft.setDrawGridLines(false)
        // Clearing first keeps repeated updates from stacking duplicate guide lines.
        axisLeft.limitLines.clear()
        // The top guide line at 12 carries the max label; the unlabeled dashed lines at 9, 6, 3
        // and 0 divide the range into steps of 3.
        val tenLimit = LimitLine(12f, context.getString(R.string.max))
        tenLimit.lineColor = ContextCompat.getColor(context, R.color.black_10)
        tenLimit.lineWidth = 1f
        tenLimit.xOffset = -4f
        tenLimit.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        tenLimit.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_TOP
        tenLimit.textSize = 10f
        tenLimit.typeface = typeFaceLight
        tenLimit.textColor = ContextCompat.getColor(context, R.color.black_50)
        axisLeft.addLimitLine(tenLimit)
        val oneLimit = LimitLine(3f, "")
        oneLimit.lineColor = ContextCompat.getColor(context, R.color.black_10)
        oneLimit.lineWidth = 1f
        oneLimit.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.addLimitLine(oneLimit)
        val sixLimit = LimitLine(6f, "")
        sixLimit.lineColor = ContextCompat.getColor(context, R.color.black_10)
        sixLimit.lineWidth = 1f
        sixLimit.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.addLimitLine(sixLimit)
        val nineLimit = LimitLine(9f, "")
        nineLimit.lineColor = ContextCompat.getColor(context, R.color.black_10)
        nineLimit.lineWidth = 1f
        nineLimit.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.addLimitLine(nineLimit)
        val zeroLimit = LimitLine(0f, "")
        zeroLimit.lineColor = ContextCompat.getColor(context, R.color.black_10)
        zeroLimit.lineWidth = 1f
        zeroLimit.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.addLimitLine(zeroLimit)
        // The line at the axis minimum has a transparent colour, so only its none label shows,
        // marking the band beneath zero.
        val noneLimit = LimitLine(-3f, context.getString(R.string.none))
        noneLimit.xOffset = -4f
        noneLimit.lineColor = ContextCompat.getColor(context, R.color.transparent)
        noneLimit.lineWidth = 1f
        noneLimit.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_TOP
        noneLimit.textSize = 10f
        noneLimit.textColor = ContextCompat.getColor(context, R.color.black_50)
        noneLimit.typeface = typeFaceLight
        axisLeft.addLimitLine(noneLimit)
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawLabels(false)
        // The marker is rebuilt and bound to this chart on each update.
        val mv = XYSymptomsMarkerView(context!!)
        mv.chartView = this@SymptomsChart
        marker = mv
        setData(symptomsChartData.sessions, rangeType)
    }

    private fun setData(symptomsData: List<DashboardCfSymptomsSession>, rangeType: RangeType) {
        val symptomsList = ArrayList<BarEntry>()
        // The range end is derived from ChartUtil.endOfTheDay; currTime captures that moment
        // before the calendar is moved back by the range length.
        var endCalendar = ChartUtil.endOfTheDay
        val currTime = endCalendar.time
        val days = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        endCalendar.add(Calendar.DAY_OF_YEAR, -days)
        // X values are whole days since the epoch, so the bars and the axis bounds share one unit.
        val fromDate = TimeUnit.MILLISECONDS.toDays(endCalendar.timeInMillis).toFloat()
        val toDate = TimeUnit.MILLISECONDS.toDays(currTime.time).toFloat()
        val xLabelLists = ChartUtil.makeLabelsValuesWithTZ(rangeType, toDate)
        xAxis.setSpecificLabelPositions(xLabelLists.toFloatArray())
        // Offsetting both bounds by 0.5 centres each day's bar in its slot. For WEEK with toDate
        // 19000, fromDate is 18993 and the axis spans 18993.5 to 19000.5.
        xAxis.axisMinimum = (fromDate + 0.5f)
        xAxis.axisMaximum = (toDate + 0.5f)
        val xAxisFormatter: ValueFormatter = DayAxisValueFormatter(rangeType)
        xAxis.valueFormatter = xAxisFormatter
        for (itemValues in symptomsData) {
            // sessions without any symptom get an extra segment of -9
            val emptyValue =
                if ((itemValues.cfqCoughMucus + itemValues.cfqCongestedChest + itemValues.cfqTroubleBreathing + itemValues.cfqCoughDuringDay) == 0) -9f else 0f
            // Each entry carries its session as the entry's data object, next to the five stacked
            // values, which follow the order of the colours below.
            symptomsList.add(
                BarEntry(
                    itemValues.dateXValue, floatArrayOf(
                        itemValues.cfqCoughMucus.toFloat(),
                        itemValues.cfqCongestedChest.toFloat(),
                        itemValues.cfqTroubleBreathing.toFloat(),
                        itemValues.cfqCoughDuringDay.toFloat(),
                        emptyValue
                    ), itemValues
                )
            )
        }
        val barDataSet: BarDataSet
        // When a data set already exists, only its entries are replaced and the chart is notified;
        // colours and labels from the first build are kept.
        if (data != null && data.dataSetCount > 0) {
            barDataSet = data.getDataSetByIndex(0) as BarDataSet
            barDataSet.entries = symptomsList
            barDataSet.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            val dataSets = ArrayList<IBarDataSet>()
            barDataSet = BarDataSet(symptomsList, "")
            barDataSet.setDrawIcons(false)
            // One colour per stack segment, in the same order as the five values in each entry.
            barDataSet.setColors(
                mutableListOf(
                    Color.parseColor("#79009a"),
                    Color.parseColor("#0091ff"),
                    Color.parseColor("#b620e0"),
                    Color.parseColor("#32c5ff"),
                    Color.parseColor("#30bb68")// spacing, empty color
                )
            )
            barDataSet.stackLabels = arrayOf(
                "Breath",
                "Wheezing",
                "Chest",
                "Cough"
            )
            barDataSet.formSize = 15f
            barDataSet.valueTextSize = 9f
            barDataSet.setDrawValues(false)
            dataSets.add(barDataSet)
            setData(BarData(dataSets))
            // This width is set at creation and is overwritten just below on every call.
            data.barWidth = 0.3f
        }
        // Bars are narrower for WEEK (0.1) than for the longer ranges (0.3).
        val barWidth = when (rangeType) {
            RangeType.WEEK -> 0.1f
            else -> 0.3f
        }
        data.barWidth = barWidth
        // Highlighting is turned off after each update, whichever branch built the data.
        data.isHighlightEnabled = false
    }
}
