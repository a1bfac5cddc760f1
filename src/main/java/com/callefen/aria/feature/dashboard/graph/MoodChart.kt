/*
 * Draws mood sessions as a bar chart: each session becomes one bar, placed at its day value with a
 * height equal to its mood and a color chosen by mood, over a fixed 0–5 scale. configureChart runs
 * when the view is attached and again at the start of each updateChart call, and each run
 * registers a one-shot listener that resizes the view to half its width. updateChart styles the
 * axes and turns off zoom and drag, then hands off to setData. setData works out the visible day
 * window from the range type, sorts the caller's session list in place, and then either refills
 * the existing first data set or builds new BarData.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorRes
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
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.DashboardMoodSession
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

//region CLASS DECLARATION
class MoodChart : BarChart {
    //region INITIALIZATION FUNCTIONS
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )
    //endregion

    //region LIFECYCLE FUNCTIONS
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Running setup on attach means the sizing and the no-data text apply even if updateChart
        // is never called.
        configureChart()
    }
    //endregion

    //region CALLBACKS
    private fun configureChart() {
        description.isEnabled = false
        setTouchEnabled(true)
        setDrawGridBackground(false)
        setBackgroundColor(Color.TRANSPARENT)
        ScreenUtils.apply {
            val view = this@MoodChart
            val viewTreeObserver = view.viewTreeObserver
            // Size the chart to half its width once it has been laid out
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Runs before the first draw after layout, when width is known. For example, a
                // width of 1080 gives a height of 540.
                override fun onPreDraw(): Boolean {
                    val lp =
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    lp.height = view.width / 2
                    lp.width = view.width
                    layoutParams = lp
                    // There is no offset on the left or right, so bars can reach the edges; the
                    // fixed pixel offsets keep space above and below the plot area.
                    setViewPortOffsets(0f, 50f, 0f, 60f)
                    // A stored ViewTreeObserver stops being alive once the view's tree changes, so
                    // the listener is removed from the view's current observer instead. Either
                    // way, it runs only once per registration.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    // Returning true lets this frame draw; returning false would cancel it.
                    return true
                }
            })
        }

        setNoDataText(context.getString(R.string.no_chart_data))
    }
    //endregion

    //region PRIVATE FUNCTIONS
    fun updateChart(
        moodChartData: DashboardMoodChartData,
        rangeType: RangeType
    ) {
        // Each call re-applies the base settings and registers another one-shot sizing listener.
        configureChart()
        // The font is loaded from assets on every update, and createFromAsset throws if the file
        // is missing.
        val tfRegular = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = tfRegular
        //region BASE GRAPH
        legend.apply {
            isEnabled = false
        }
        setBackgroundColor(Color.WHITE)
        description.isEnabled = false
        setDrawGridBackground(false)

        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(true)
            setDrawGridLines(false)
            granularity = 1f
            isGranularityEnabled = true
            // Centred labels are the reason the axis bounds in setData are shifted by half a day.
            setCenterAxisLabels(true)
            axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
            axisLineWidth = 1f
            // Labels are drawn only at the positions passed to setSpecificLabelPositions in
            // setData.
            setShowSpecificLabelPositions(true)
        }
        //endregion

        //region ZOOM
        // Fit chart to screen
        fitScreen()
        // Do not allow dragging (scrolling)
        isDragEnabled = false
        // Disable zoom in/out
        setScaleEnabled(false)

        // Zoom constraints for X and Y axis
        isScaleXEnabled = false
        isScaleYEnabled = false

        // Control pinch zoom
        setPinchZoom(false)
        //endregion

        //region BASE LINE
        /**
         * Draw reference lines of respective value
         */
        val baseLine = LimitLine(0f, "")
            .apply {
                lineColor = ContextCompat.getColor(context, R.color.divider_line_color)
                lineWidth = 1f
                xOffset = -4f
            }
        //endregion

        //region AXISES
        //region AXIS LEFT
        /**
         * Setup primary Y axis
         */
        axisLeft.apply {
            enableGridDashedLine(
                Utils.convertDpToPixel(6f),
                Utils.convertDpToPixel(6f),
                0f
            )
            setDrawAxisLine(false)
            typeface = tfRegular
            granularity = 1f
            setDrawLabels(true)
            isGranularityEnabled = true
            setDrawIconLabel(true)
            // The icon list is cleared before being refilled, so repeated updates do not pile up
            // icons.
            iconsDrawables.clear()
            iconsStartPosition = 1
            iconsSize = Utils.convertDpToPixel(15f).toInt()
            // Six drawables are supplied, which matches the six integer steps, 0 to 5, of the
            // fixed range set below.
            val drawables = arrayListOf<Drawable?>().apply {
                add(ContextCompat.getDrawable(context, R.drawable.ic_sad_active))
                add(ContextCompat.getDrawable(context, R.drawable.ic_sad_active))
                add(ContextCompat.getDrawable(context, R.drawable.ic_semi_sad_active))
                add(ContextCompat.getDrawable(context, R.drawable.ic_neutral_active))
                add(ContextCompat.getDrawable(context, R.drawable.ic_happy_active))
                add(ContextCompat.getDrawable(context, R.drawable.ic_superhappy_active))
            }
            setIconsDrawables(drawables)
            textColor = ContextCompat.getColor(context, R.color.black_50)
            gridColor = ContextCompat.getColor(context, R.color.black_10)

            // The range is fixed rather than fitted to the data, so bar heights stay comparable
            // between updates and range types.
            axisMinimum = 0f
            axisMaximum = 5f
            yOffset = -7f
            xOffset = 0f

            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            setDrawZeroLine(true)
            zeroLineWidth = 0f

            // Clearing first keeps exactly one baseline when updateChart is called repeatedly.
            limitLines.clear()
            addLimitLine(baseLine)
        }
        //endregion

        //region AXIS RIGHT
        /**
         * Setup secondary Y axis
         */
        axisRight.setDrawGridLines(false)
        // The right axis is hidden, so the left axis alone supplies the scale, grid and icons.
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawLabels(false)
        //endregion
        //endregion
        setData(moodChartData.sessions, rangeType)
    }

    private fun setData(
        moodData: MutableList<DashboardMoodSession>,
        rangeType: RangeType
    ) {

        val values = ArrayList<BarEntry>()
        val color = ArrayList<Int>()

        // endTime is read before the same calendar is moved back, because the add on the next
        // lines changes it in place.
        val endTimeCalendar = ChartUtil.endOfTheDay
        val endTime = endTimeCalendar.time
        // For example, WEEK gives 7, so the start is 7 days before the end of today.
        val numberOfDays = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        endTimeCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDays)) // subtracting number of days
        val startTime = endTimeCalendar.time

        // toDays floors the epoch milliseconds to whole UTC days. For example, if endDay is 19000
        // with WEEK, startDay is about 18993.
        var startDay =
            TimeUnit.MILLISECONDS.toDays(startTime.time).toFloat()
        var endDay =
            TimeUnit.MILLISECONDS.toDays(endTime.time)
                .toFloat()

        val labels = ChartUtil.makeLabelsValuesWithTZ(rangeType, endDay)
        xAxis.setSpecificLabelPositions(labels.toFloatArray())

        // Continuing the example, the axis runs from 18993.5 to 19000.5.
        xAxis.axisMinimum = startDay.plus(0.5f) // Value is x+0.5 because center labels
        xAxis.axisMaximum = endDay.plus(0.5f) // Value is x+0.5 because center labels
        xAxis.valueFormatter = DayAxisValueFormatter(rangeType)
        if (moodData.size > 1) {
            // sort
            moodData.sortBy { moodSample -> moodSample.dateXValue }
        }
        if (moodData.isNotEmpty()) {
            moodData.forEach { moodSample ->
                when (moodSample.mood.toInt()) {
                    1 -> color.add(Color.parseColor("#F90000"))
                    2 -> color.add(Color.parseColor("#F80000"))
                    3 -> color.add(Color.parseColor("#F8C429"))
                    4 -> color.add(Color.parseColor("#83C80A"))
                    5 -> color.add(Color.parseColor("#00A560"))
                    else -> color.add(Color.parseColor("#F90000"))
                }
                // A bar lands in the window only if dateXValue uses the same days-since-epoch
                // scale as startDay and endDay. An empty session list leaves both values and color
                // empty.
                values.add(
                    BarEntry(
                        moodSample.dateXValue.toFloat(),
                        moodSample.mood.toFloat()
                    )
                )
            }
        }

        var setDataToChart = false
        val set1: BarDataSet
        // When a data set already exists, it is refilled in place, and the three notify calls make
        // the chart recompute its bounds and redraw.
        if (data != null && data.dataSetCount > 0) {
            set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.entries = values
            set1.colors = color
            set1.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {
            set1 = BarDataSet(values, "")
            set1.setDrawIcons(false)
            set1.color = ContextCompat.getColor(context, LINE_COLOR)
            set1.setFormLineWidth(1f)
            set1.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f))
            set1.setFormSize(15f)
            set1.setValueTextSize(9f)
            // The colors line up by index with the entries, one per bar.
            set1.colors = color
            set1.setDrawValues(false)
            setDataToChart = true
        }

        if (setDataToChart) {
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val barData = BarData(dataSets)
            data = barData

            data.barWidth = 0.3f
        }
        // The width is in x units, which are days. A week view gets thinner bars at 0.1 of a day;
        // every other range uses 0.3.
        data.barWidth = when (rangeType) {
            RangeType.WEEK -> 0.1f
            else -> 0.3f
        }
        // Touch stays enabled, but taps will not select or highlight bars.
        data.isHighlightEnabled = false
    }
    //endregion

    //region COMPANION
    companion object {
        /**
         * This is a resource id, not a color value. It is resolved through ContextCompat when a
         * new data set is built.
         */
        @ColorRes
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }
    //endregion
}
//endregion
