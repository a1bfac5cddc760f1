/*
 * Plots spirometry session grades on a line chart over a trailing window of 7, 30, 90 or 180 days
 * that ends at ChartUtil.endOfTheDay. When the view is attached, configureChart sets base options
 * and registers a pre-draw listener that resizes the view to half its width. Callers then pass
 * sessions to updateChart, which styles both axes, rebuilds seven dashed grade limit lines and
 * hands the sessions to setData. setData keeps only sessions inside the window. It then either
 * refills the first existing dataset or builds a new styled one, and it switches highlighting off.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometrySession
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The three constructors match the standard View constructors, so the chart can be created in code
 * or inflated from an XML layout.
 */
class GradingChart : LineChart {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * Runs on every attach, so a view that is re-attached registers another pre-draw listener;
     * each listener removes itself after its first pass.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureChart()
    }


    /**
     * Configure the dynamic chart with custom values
     */
    private fun configureChart() {
        description.isEnabled = false
        setTouchEnabled(true)
        setDrawGridBackground(false)
        setBackgroundColor(Color.TRANSPARENT)
        val view: View = this
        val viewTreeObserver = view.viewTreeObserver
        // Sizing waits for the pre-draw pass because the view's width is only known after layout.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Set chart size dynamically: half as tall as it is wide
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // For example, a width of 1080 px gives a height of 540 px; assigning new layout
                // params requests another layout pass.
                layoutParams.height = view.width / 2
                layoutParams.width = view.width
                this@GradingChart.layoutParams = layoutParams
                // Fixed offsets of 50 px at the top and 60 px at the bottom replace the chart's
                // automatic offsets, with no side margins; the bottom gap holds the x-axis labels.
                this@GradingChart.setViewPortOffsets(0f, 50f, 0f, 60f)
                // The observer captured at registration can be replaced, and then isAlive is
                // false; in that case removal goes through the view's current observer. Returning
                // true lets this frame draw.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
        // This text is shown until setData assigns data.
        setNoDataText(context.getString(R.string.no_chart_data))
    }

    /**
     * Reapplies all styling on every call, so it can be called again whenever the sessions or the
     * range change. configureChart, which runs on attach, turns touch on and sets a transparent
     * background, so whichever of the two runs last decides those two settings.
     */
    fun updateChart(
        spirometryData: DashboardSpirometryChartData,
        rangeType: RangeType
    ) {
        // The font is loaded from the app's assets on each call, and createFromAsset throws if the
        // asset is missing.
        val lroboto_regular = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = lroboto_regular
        legend.isEnabled = false
        setBackgroundColor(Color.WHITE)
        description.isEnabled = false
        setTouchEnabled(false) // disable touch events
        setDrawGridBackground(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.isGranularityEnabled = true
        // X values are day numbers, so a granularity of 7 steps by a week; labels are drawn at the
        // specific positions that setData supplies.
        xAxis.granularity = 7f
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        xAxis.setCenterAxisLabels(true)
        xAxis.setShowSpecificLabelPositions(true)


        // Resets any zoom or viewport scaling before interactions are switched off.
        fitScreen()
        // enable/disable interactions
        isDragEnabled = false
        setScaleEnabled(false)
        isScaleXEnabled = false
        isScaleYEnabled = false
        setPinchZoom(false)
        val leftAxis = axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.typeface = lroboto_regular
        leftAxis.setDrawLabels(false)
        // Fixing the y range at 0–7 keeps the grade lines at 1 to 7 in the same place on every
        // chart, whatever data is plotted.
        leftAxis.axisMaximum = 7f
        leftAxis.axisMinimum = 0f
        leftAxis.granularity = 1f
        leftAxis.labelCount = 5
        leftAxis.textColor = ContextCompat.getColor(context, R.color.black_50)
        leftAxis.gridColor = ContextCompat.getColor(context, R.color.black_10)
        leftAxis.setDrawGridLines(false)

        //Set one limit line per session grade
        var limitLine: LimitLine
        // Clearing first stops repeated calls from stacking duplicate limit lines.
        leftAxis.limitLines.clear()
        // All seven lines share the same styling; only the value and the label differ. Dashes are
        // 6 dp on and 6 dp off, and the label sits below the line at the left.
        limitLine = LimitLine(1f, context.getString(R.string.session_grade_not_acceptable))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(2f, context.getString(R.string.session_grade_usable))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(3f, context.getString(R.string.session_grade_very_poor))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(4f, context.getString(R.string.session_grade_poor))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(5f, context.getString(R.string.session_grade_good))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(6f, context.getString(R.string.session_grade_very_good))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        limitLine = LimitLine(7f, context.getString(R.string.session_grade_excellent))
        limitLine.lineColor = ContextCompat.getColor(context, R.color.black_10)
        limitLine.lineWidth = 1f
        limitLine.xOffset = -4f
        limitLine.enableDashedLine(
            Utils.convertDpToPixel(6f),
            Utils.convertDpToPixel(6f),
            0f
        )
        limitLine.labelPosition =
            LimitLine.LimitLabelPosition.LEFT_BOTTOM
        limitLine.textSize = 10f
        limitLine.textColor = ContextCompat.getColor(context, R.color.black_25)
        limitLine.typeface = lroboto_regular
        leftAxis.addLimitLine(limitLine)

        // The right axis draws nothing, so the left axis alone sets the y scale.
        val rightAxis = axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)

        // add data
        setData(spirometryData.sessions, rangeType)
    }

    private fun setData(
        asthmaData: List<DashboardSpirometrySession>,
        rangeType: RangeType
    ) {
        val yVals1: ArrayList<Entry> = ArrayList()
        // todayDate is read before the Calendar is moved back, so it keeps the end of today.
        val toDay = ChartUtil.endOfTheDay
        val todayDate = toDay.time
        val daysRange: Int = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }
        // Values are days since the epoch, using whole-day truncation of milliseconds. For WEEK,
        // if maxDateLabel is 19000, then minDateLabel is 18993.
        toDay.add(Calendar.DAY_OF_YEAR, -daysRange)
        val minDate = toDay.time
        val minDateLabel = TimeUnit.MILLISECONDS.toDays(minDate.time).toFloat()
        val maxDateLabel = TimeUnit.MILLISECONDS.toDays(todayDate.time).toFloat()

        val labelValues =
            ChartUtil.makeLabelsValuesWithTZ(
                rangeType,
                maxDateLabel
            )
        xAxis.setSpecificLabelPositions(labelValues.toFloatArray())
        // Shifting both bounds by half a day puts each whole day number inside the axis. In the
        // WEEK example, the axis runs from 18993.5 to 19000.5.
        xAxis.axisMinimum = minDateLabel + 0.5f
        xAxis.axisMaximum = maxDateLabel + 0.5f

        //set custom x value label
        val dayAxisValueFormatter =
            DayAxisValueFormatter(rangeType)
        // Labels are formatted according to the range type.
        xAxis.valueFormatter = dayAxisValueFormatter

        //read source data and fill with the entries
        val dotColors: ArrayList<Int> = ArrayList()

        for (item in asthmaData) {
            // The window excludes the lower bound and includes the upper bound. With max 19000,
            // days 18994 to 19000 are kept and 18993 is dropped, which gives exactly 7 days.
            if (item.dateXValue > minDateLabel && item.dateXValue <= maxDateLabel) {
                // One colour is added per kept entry, so circle colours line up with entries by
                // index.
                dotColors.add(Color.BLUE)
                yVals1.add(Entry(item.dateXValue, item.sessionGrading.toFloat()))
            }
        }

        val set1: LineDataSet

        // On a redraw the first dataset is reused and only its entries and circle colours change.
        // The dataset, the data object and the chart are each notified so that the bounds are
        // recomputed.
        if (data != null && data.dataSetCount > 0) {
            set1 = data.getDataSetByIndex(0) as LineDataSet
            set1.entries = yVals1
            set1.setCircleColors(dotColors)
            set1.notifyDataSetChanged()
            data.notifyDataChanged()
            notifyDataSetChanged()
        } else {

            // create a dataset and give it a type
            set1 = LineDataSet(yVals1, "")
            set1.setDrawIcons(false)

            // line and point color
            set1.color = ContextCompat.getColor(context, LINE_COLOR)

            set1.setCircleColor(ContextCompat.getColor(context, LINE_COLOR))

            // line thickness and point size
            set1.mode = LineDataSet.Mode.LINEAR
            set1.lineWidth = 2f
            set1.circleRadius = 5f

            // draw points as solid circles
            set1.setDrawCircleHole(false)

            // customize legend entry
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            // The fill reaches down to the left axis minimum, which is 0 here, so the area under
            // the line is shaded to the bottom.
            set1.fillFormatter =
                IFillFormatter { _, _ -> axisLeft.axisMinimum }
            set1.setDrawFilled(true)


            // Drawable fills need API level 18 or higher; older devices get a plain fill colour.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                val drawable = ContextCompat.getDrawable(context, R.drawable.weight_chart_background)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = Color.BLACK
            }

            set1.formSize = 15f
            // text size of values
            set1.valueTextSize = 9f
            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f)
            // This replaces the single LINE_COLOR circle colour set above, so the dots take the
            // per-entry colours.
            set1.setCircleColors(dotColors)
            set1.setDrawValues(false)
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            data = LineData(dataSets)
        }
        // Runs on both paths, so highlighting stays off after every update.
        data.isHighlightEnabled = false
    }

    companion object {
        /**
         * This is a colour resource id; it is resolved to a colour with ContextCompat wherever it
         * is used.
         */
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }
}
