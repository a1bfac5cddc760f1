/*
 * Draws daily inhaler take counts as a bar chart whose x axis counts whole days since the epoch.
 * updateChart styles the axes and gestures, then passes a copy of the sessions to setData. setData
 * works out the visible day window, sorts the sessions, builds one bar and one colour per day with
 * takes, and adds one dashed limit line per integer count. It reuses the existing data set if
 * there is one. It then calls configureChart, which adds a pre-draw listener that fixes the size
 * and viewport offsets once and then removes itself. linesCount reads maxValue, so it only has a
 * value after setData has run.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.model.InhalerDaySessions
import com.callefen.aria.feature.dashboard.model.InhalerMedicationData
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class InhalerMedicationChart
    : BarChart
{

    // Bar colours, filled in setData in step with the bar entries. A colour is added only for days
    // that also get a bar.
    private val setColors = arrayListOf<Int>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int)
            : super(context, attributeSet, defStyle)


    companion object {
        const val DEFAULT_ROW_COUNT = 5
        const val EXTRA_ROW_HEIGHT = 30
    }

    private fun configureChart() {
        this.description.isEnabled = false
        this.setTouchEnabled(true)
        this.setDrawGridBackground(false)
        this.setBackgroundColor(Color.TRANSPARENT)
        val view = this

        val viewTreeObserver = view.viewTreeObserver
        // One-shot listener: sizes the chart to its measured bounds, then removes itself
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Copies the measured size into the layout params, which fixes the chart at its
            // current pixel size. It then sets fixed viewport offsets.
            override fun onPreDraw(): Boolean {
                val params = view.layoutParams
                params.width = view.width
                params.height = view.height
                layoutParams = params
                val offsetLeft = 0f
                val offsetTop = 50f
                val offsetRight = 0f
                val offsetBottom = 60f
                setViewPortOffsets(offsetLeft, offsetTop, offsetRight, offsetBottom)
                // The captured observer can stop being alive, for example after the view is
                // detached. In that case the listener is removed through the view's current
                // observer.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
    }


    private var maxValue = 0
    // The highest take count inside the visible window, as set by the last setData call. It is
    // zero before any data is loaded.
    val linesCount: Int
        get() {
            return maxValue
        }
    fun updateChart(
        aosChartData: InhalerMedicationData,
        rangeType: RangeType
    ) {
        //get max value
        var maxTakesCount = 0
        aosChartData.sessions.forEach {
            if (it.totalTakesCount > maxTakesCount) {
                maxTakesCount = it.totalTakesCount
            }
        }
        val font = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = font

        this.legend.isEnabled = false
        this.setBackgroundColor(Color.WHITE)
        this.description.isEnabled = false
        this.setDrawGridBackground(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        xAxis.setCenterAxisLabels(false)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        xAxis.setShowSpecificLabelPositions(true)

        isDragEnabled = true
        setScaleEnabled(true)
        isScaleXEnabled = true
        isScaleYEnabled = false
        setPinchZoom(true)

        axisLeft.enableGridDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        axisLeft.setDrawAxisLine(false)
        axisLeft.typeface = font
        axisLeft.gridLineWidth = 0.5f
        axisLeft.yOffset = -7f
        axisLeft.xOffset = 0f
        axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        axisLeft.textColor = ContextCompat.getColor(context, R.color.black_50)
        axisLeft.gridColor = ContextCompat.getColor(context, R.color.black_10)
        axisLeft.granularity = 1f
        axisLeft.axisMinimum = 0f
        axisLeft.setDrawGridLines(false)
        axisLeft.limitLines.clear()
        axisLeft.setDrawLabels(false)
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawLabels(false)

        // toMutableList hands setData a new list, so its in-place sort never reorders the caller's
        // sessions.
        setData(aosChartData.sessions.toMutableList(), rangeType)
    }

    private fun setData(
        aosData: MutableList<InhalerDaySessions>,
        rangeType: RangeType
    ) {
        // Reset so that each call recomputes the maximum from scratch instead of keeping an
        // earlier, larger value.
        maxValue = 0
        val values = ArrayList<BarEntry>()
        val calendarTimeStart: Calendar = ChartUtil.endOfTheDay
        // Calendar.time returns a Date, captured before the day subtraction below. So max keeps
        // the end-of-today value while calendarTimeStart moves back.
        val calendarTime: Date = calendarTimeStart.time

        val days = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }

        calendarTimeStart.add(Calendar.DAY_OF_YEAR, -days)
        val min: Float = when (rangeType) {
            RangeType.WEEK -> {
                TimeUnit.MILLISECONDS.toDays(calendarTimeStart.time.time).toFloat()
            }
            else -> {
                TimeUnit.MILLISECONDS.toDays(calendarTimeStart.time.time).toFloat()
            }
        }

        val max: Float = when (rangeType) {
            RangeType.WEEK -> {
                TimeUnit.MILLISECONDS.toDays(calendarTime.time).toFloat()
            }
            else -> {
                TimeUnit.MILLISECONDS.toDays(calendarTime.time).toFloat()
            }
        }
        // For a 7-day window ending on day 19000, min is 18993.
        xAxis.axisMinimum = min
        xAxis.axisMaximum = max

        val valuesList = ChartUtil.makeLabelsValuesWithTZ(rangeType, max)

        xAxis.setSpecificLabelPositions(valuesList.toFloatArray())
        // Moving both bounds by half a day centres each bar on its whole-day x value, giving a
        // visible range of 18993.5 to 19000.5.
        xAxis.axisMinimum = min + 0.5f
        xAxis.axisMaximum = max + 0.5f

        val valueFormatter: ValueFormatter = DayAxisValueFormatter(rangeType)
        xAxis.valueFormatter = valueFormatter

        setColors.clear()

        var minValue = 0

        // Sorting puts the entries into ascending x order.
        if (aosData.size > 1) {
            aosData.sortBy {
                it.dateXValue
            }
        }

        aosData.forEach {
            if (it.totalTakesCount >= 1) {
                setColors.add(Color.parseColor("#70B9C9"))
            }
            // Only sessions after day max minus days count towards the maximum, so older data
            // cannot stretch the y axis.
            if (it.totalTakesCount > maxValue && it.dateXValue > max- days) {
                maxValue = it.totalTakesCount
            }
            if (it.totalTakesCount < minValue) {
                minValue = it.totalTakesCount
            }

            // Days with zero takes get no bar and no colour, which keeps the entries and setColors
            // the same length.
            if(it.totalTakesCount>0){
                values.add(
                    BarEntry(
                        it.dateXValue.toFloat(),
                        it.totalTakesCount.toFloat()
                    )
                )
            }

        }

        // The extra 1.6 leaves headroom above the top limit line. For example, with maxValue 3 the
        // axis ends at 4.6.
        axisLeft.axisMaximum = (maxValue + 1.6f).toFloat()

        // Draws one labelled dashed line per integer from 0 to maxValue plus 1. With maxValue 3
        // that gives five lines, at 0 through 4.
        for (i in 0..(maxValue + 1)) {
            val ll1 = LimitLine(i.toFloat(), i.toString())
            ll1.lineColor = ContextCompat.getColor(context, R.color.black_10)
            ll1.lineWidth = 1f
            ll1.xOffset = -4f
            ll1.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            ll1.textColor = ContextCompat.getColor(context, R.color.black_50)
            ll1.enableDashedLine(
                Utils.convertDpToPixel(6f),
                Utils.convertDpToPixel(6f),
                0f
            )
            axisLeft.addLimitLine(ll1)
        }


        // Each call adds a new pre-draw listener, and each listener removes itself after it has
        // run once.
        configureChart()
        var set1: BarDataSet

        // An existing data set has its entries replaced and is not recreated. On this path
        // setColors is not assigned to it again.
        if (data != null && data.dataSetCount > 0) {
            set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.setEntries(values)
            set1.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            set1 = BarDataSet(values, "")
            set1.setDrawIcons(false)
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f
            set1.valueTextSize = 9f
            set1.setDrawValues(false)
            set1.colors = setColors
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            data = BarData(dataSets)
            data.barWidth = 0.3f
        }

        // This runs on both branches, so the bar width always matches the range. Bars are 0.1 day
        // wide for a week and 0.3 day wide otherwise.
        when (rangeType) {
            RangeType.WEEK -> {
                data.barWidth =  0.1f
            }
            else -> {
                data.barWidth =  0.3f
            }
        }
        data.setHighlightEnabled(false)
    }
}
