/*
 * Draws a line chart of weight sessions over a recent range of days, in kilograms or pounds,
 * inside a ConstraintLayout parent. configureChart runs when the view is attached and again at the
 * start of each updateChart call. Each run sets base styling and adds a one-shot pre-draw listener
 * that sizes the view. updateChart then styles the axes, turns off zoom and drag, and passes a
 * copy of the sessions to setData. setData sets the day window on the x axis, filters the sessions
 * into entries and fits the y range to their weights. It then refreshes the existing data set, or
 * builds one on the first call.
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
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import com.callefen.aria.feature.dashboard.model.DashboardWeightSession
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WeightChart : LineChart {

    companion object {
        /**
         * A color resource id, resolved with ContextCompat for both the line and its circles.
         */
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int,
    ) : super(context, attributeSet, defStyle)

    /**
     * Configuring on each attach means a view that is detached and attached again gets a new
     * sizing pass.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        configureChart()

    }

    /**
     * Every call adds another pre-draw listener, and each listener removes itself after one run,
     * so any number of calls stay harmless.
     */
    private fun configureChart() {
        description.isEnabled = false
        setTouchEnabled(true)
        setDrawGridBackground(false)
        setBackgroundColor(Color.TRANSPARENT)
        val view = this
        val vto = this.viewTreeObserver
        val callback: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // size the chart to its measured width, with half of it as height
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // The height is half the laid-out width, so a width of 1080 px gives 540 px.
                params.height = (view.width / 2)
                params.width = view.width

                this@WeightChart.layoutParams = params
                // Leaves 50 px above the plot and 60 px below it, with no side margins, so the
                // lines reach both edges.
                setViewPortOffsets(0f, 50f, 0f, 60f)

                // remove the listener to avoid calling it several times
                if (vto.isAlive) {
                    vto.removeOnPreDrawListener(this)
                } else {
                    // The observer captured earlier can stop being alive once the view moves to
                    // another window, so the view's current observer is used instead.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                }

                // Returning true lets the pending frame draw with the new size.
                return true
            }
        }

        vto.addOnPreDrawListener(callback)

        setNoDataText(context.getString(R.string.no_chart_data))

    }

    fun updateChart(
        weightData: DashboardWeightChartData,
        rangeType: RangeType,
        unitsType: UnitsType,
    ) {
        // Sizing runs again here because the chart may be redrawn for new data after it was first
        // attached.
        configureChart()
        // X
        val typeface = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        // The font is loaded from assets on every update, and the y axis uses it too.
        xAxis.typeface = typeface
        // Legend
        legend.isEnabled = false
        // background
        setBackgroundColor(Color.WHITE)
        description.isEnabled = false
        // enable touch gestures
        setTouchEnabled(true)
        setDrawGridBackground(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setGranularityEnabled(false)
        xAxis.granularity = 1f
        xAxis.setCenterAxisLabels(false)

        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        xAxis.setDrawMarkTicks(true)
        xAxis.setShowSpecificLabelPositions(true)

        // Clears any zoom left from an earlier range before gestures are turned off.
        fitScreen()

        // disable scaling and dragging
        setDragEnabled(false)
        setScaleEnabled(false)
        isScaleXEnabled = false
        isScaleYEnabled = false
        setPinchZoom(false)

        val yAxis = axisLeft

        // Grid dashes are 6 dp long with 6 dp gaps, and have no phase shift.
        yAxis.enableGridDashedLine(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)

        yAxis.setDrawAxisLine(false)
        yAxis.typeface = typeface
        yAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        yAxis.yOffset = -7f
        yAxis.xOffset = 0f
        yAxis.textColor = ContextCompat.getColor(context, R.color.black_50)
        yAxis.gridColor = ContextCompat.getColor(context, R.color.black_10)
        axisRight.setDrawGridLines(false)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawLabels(false)

        // toMutableList makes a copy, so the sort in setData leaves the caller's list unchanged.
        setData(weightData.sessions.toMutableList(), rangeType, unitsType)
    }

    private fun setData(
        weightSessions: MutableList<DashboardWeightSession>,
        rangeType: RangeType,
        unitsType: UnitsType,
    ) {
        val values = ArrayList<Entry>()
        val calendar = ChartUtil.calendar
        val endDate = calendar.time
        // The range type gives the number of days the x axis spans back from the calendar's
        // current time.
        val offset = when(rangeType) {
            RangeType.WEEK      -> 7
            RangeType.MONTH     -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        calendar.add(Calendar.DAY_OF_YEAR, -offset)
        val startDate = calendar.time
        // Converting epoch milliseconds to whole days puts both ends in the same day units that
        // the sessions' dateXValue is compared against.
        val startDays = TimeUnit.MILLISECONDS.toDays(startDate.time).toFloat()
        val stopDays = TimeUnit.MILLISECONDS.toDays(endDate.time).toFloat()

        // The calendar has already been moved back to the start date when it is handed to the
        // label builder.
        val labelsXValues = ChartUtil.makeLabelsValues(rangeType, stopDays, calendar)
        xAxis.setSpecificLabelPositions(labelsXValues.toFloatArray())
        // With WEEK and stopDays 19000, the axis runs from 18993.5 to 19000.5, so each day's point
        // sits in the middle of a half-day margin.
        xAxis.axisMinimum = startDays + 0.5f
        xAxis.axisMaximum = stopDays + 0.5f
        xAxis.valueFormatter = DayAxisValueFormatter(rangeType)

        if (weightSessions.size > 1) {
            // Sorting by date lets the line join the points in time order.
            weightSessions.sortBy { it.dateXValue }
        }

        if (weightSessions.isNotEmpty()) {
            // The minimum and maximum come from all sessions, including any that fall outside the
            // window filtered below.
            val minMax = if(unitsType == UnitsType.METRIC)
                listOf(weightSessions.minBy { it.weightInKg }.weightInKg, weightSessions.maxBy { it.weightInKg }.weightInKg)
            else
                listOf(weightSessions.minBy { it.weightInLb }.weightInLb, weightSessions.maxBy { it.weightInLb }.weightInLb)

            val yMin = minMax[0]
            val yMax = minMax[1]

            for (i in weightSessions.indices) {
                val weightSession = weightSessions[i]
                // The lower bound is exclusive and the upper bound inclusive, so for WEEK the days
                // 18994 to 19000 are kept: seven days.
                if (weightSession.dateXValue > startDays && weightSession.dateXValue <= stopDays) {
                    values.add(
                        BarEntry(
                            weightSession.dateXValue, if(unitsType == UnitsType.METRIC) weightSession.weightInKg else weightSession.weightInLb
                        )
                    )
                }
            }

            axisLeft.axisMaximum = yMax
            // One session gives equal minimum and maximum, so the axis is anchored at 0 to keep a
            // non-empty range. With no sessions, the axis limits are left unchanged.
            axisLeft.axisMinimum = if (weightSessions.size > 1) {
                yMin
            } else {
                0f
            }
        }

        // Updating the existing set keeps the styling from the first call and only replaces its
        // entries.
        if (data != null && data.dataSetCount > 0) {
            val set1 = data.getDataSetByIndex(0) as LineDataSet
            set1.entries = values
            set1.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            // create a dataset
            val set1 = LineDataSet(values, "")
            set1.setDrawIcons(false)
            set1.color = ContextCompat.getColor(context, LINE_COLOR)
            set1.setCircleColor(ContextCompat.getColor(context, LINE_COLOR))
            set1.mode = LineDataSet.Mode.LINEAR
            set1.lineWidth = 2f
            set1.circleRadius = 5f
            set1.setDrawCircleHole(false)
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f
            set1.valueTextSize = 9f
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            set1.setDrawFilled(true)
            // The fill ends at the axis bottom that was set above, so the area under the line
            // fills down to the lowest visible weight.
            set1.setFillFormatter { _: ILineDataSet?, _: LineDataProvider? -> axisLeft.axisMinimum }
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                set1.fillDrawable =
                    ContextCompat.getDrawable(context, R.drawable.weight_chart_background)
            } else {
                set1.fillColor = Color.BLACK
            }
            set1.setDrawValues(false)

            // create a data object with the data sets
            val data =
                LineData(set1)
            // set data
            setData(data)

        }

        // Runs after either branch, so taps never highlight a point.
        data.setHighlightEnabled(false)

    }
}
