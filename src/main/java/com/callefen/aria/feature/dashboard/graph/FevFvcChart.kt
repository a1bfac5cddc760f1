/*
 * Draws one spirometry trend line (FVC or FEV1) over the last 7, 30, 90 or 180 days as an
 * MPAndroidChart line chart, with a dashed limit line at the best value for that measure. The view
 * sizes itself on its first pre-draw after each configuration. A caller passes sessions through
 * updateChart, which styles the axes, records the best FEV1 and FVC over all sessions, and hands a
 * sorted copy to setData. setData turns dates into day numbers, keeps the sessions inside the
 * range, fills the reused entry and colour lists, and fits the y axis around them. select only
 * stores which line to show, so it takes effect on the next updateChart.
 */
package com.callefen.aria.feature.dashboard.graph

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.domain.ext.ScreenUtils
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometrySession
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FevFvcChart : LineChart {

    /**
     * Highest FEV1 and FVC over every session passed to updateChart, including sessions outside
     * the shown range; setData uses them for the limit line and to raise the y axis maximum.
     */
    private var fevBest = 0F
    private var fvcBest = 0F
    /**
     * These lists are cleared and refilled on each setData call, and the chart's data set points
     * at one of the entry lists rather than a copy.
     */
    private val fvcValues = ArrayList<Entry>()
    private val fevValues = ArrayList<Entry>()
    private val fvcColors = ArrayList<Int>()
    private val fevColors = ArrayList<Int>()
    private var selectedLine: LineSelected = LineSelected.FVC
    private var rangeType: RangeType = RangeType.WEEK

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * Configuration runs here and again on every updateChart, so each call adds a fresh pre-draw
     * listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        configureChart()
    }

    @SuppressLint("DrawAllocation")
    private fun configureChart() {
        description.isEnabled = false

        isTouchEnabled = true

        setDrawGridBackground(false)
        setBackgroundColor(Color.TRANSPARENT)
        ScreenUtils.apply {
            val view = this@FevFvcChart
            val viewTreeObserver = view.viewTreeObserver
            // Width is only known once layout has run, so sizing waits for the first pre-draw and
            // then the listener removes itself.
            viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val params = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Keeps a 2:1 aspect ratio, e.g. a 1080 px wide view gets a height of 540 px.
                    params.height = view.width / 2
                    params.width = view.width
                    layoutParams = params

                    // This will adjust the the offset according the size of the labels
                    // at the bottom.
                    setViewPortOffsets(0f, 50f, 0f, 60f)

                    // A saved ViewTreeObserver can stop being alive, in which case removing
                    // through it throws, so the view's current observer is used instead.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }

                    return true
                }
            })
        }
        noDataText = context.getString(R.string.no_chart_data)
    }

    fun updateChart(
        spirometryData: DashboardSpirometryChartData,
        profile: Profile,
        rangeType: RangeType
    ) {
        // Resets the base styling, because setData and the code below overwrite axis and
        // background settings from any earlier call.
        configureChart()

        this.rangeType = rangeType

        val tfLight = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
        xAxis.typeface = tfLight
        legend.isEnabled = false
        setBackgroundColor(Color.WHITE)


        // description
        description.isEnabled = false

        // touch is enabled
        isTouchEnabled = true
        setDrawGridBackground(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.isGranularityEnabled = false
        xAxis.granularity = 1.0f
        xAxis.setCenterAxisLabels(false)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
        xAxis.axisLineWidth = 1f
        xAxis.setDrawMarkTicks(true)
        xAxis.setShowSpecificLabelPositions(true)

        fitScreen()

        // disable scaling and dragging
        // no draging, removed right-left scrolling
        isDragEnabled = false
        setScaleEnabled(false)
        isScaleXEnabled = false
        isScaleYEnabled = false
        setPinchZoom(false)


        axisLeft.also {
            it.gridLineWidth = 0.5f
            it.enableGridDashedLine(
                Utils.convertDpToPixel(6f),
                Utils.convertDpToPixel(6f),
                0f
            )
            it.setDrawAxisLine(false)
            it.typeface = tfLight
            it.position = YAxis.YAxisLabelPosition.INSIDE_CHART
            it.yOffset = -7f
            it.xOffset = 0f
            it.textColor = ContextCompat.getColor(context, R.color.black_50)
            it.gridColor = ContextCompat.getColor(context, R.color.black_10)
        }
        axisRight.also {
            it.setDrawGridLines(false)
            it.setDrawAxisLine(false)
            it.setDrawLabels(false)
        }

        // Requires at least one session, because maxBy throws NoSuchElementException on an empty
        // collection.
        fevBest = spirometryData.sessions.maxBy { it.fev1 }.fev1

        fvcBest = spirometryData.sessions.maxBy { it.fvc }.fvc

        val mv = XYFvcMarkerView(context, profile)
        mv.chartView = this
        marker = mv
        // Passes a copy because setData sorts the list in place.
        setData(spirometryData.sessions.toMutableList(), rangeType)
    }

    /**
     * Only stores the choice; nothing is redrawn until updateChart runs again.
     */
    fun select(line: LineSelected) {
        this.selectedLine = line
    }

    private fun setData(spirometryData: MutableList<DashboardSpirometrySession>, rangeType: RangeType) {
        // The end timestamp is read before the Calendar is moved back, because Calendar.getTime
        // returns a new Date. Reading it after the add would yield the start of the range.
        val endOfTheDay = ChartUtil.endOfTheDay
        val endOfTheDayTimestamp = endOfTheDay.time

        val startRange = when (rangeType) {
            RangeType.WEEK -> 7
            RangeType.MONTH -> 30
            RangeType.THREE_MONTH -> 90
            RangeType.SIX_MONTH -> 180
        }

        endOfTheDay.add(Calendar.DAY_OF_YEAR, -startRange)

        // X values are whole days since the epoch, so a session's dateXValue must use the same day
        // count.
        val startOfTheRangeTimestamp =
            TimeUnit.MILLISECONDS.toDays(endOfTheDay.time.time).toFloat()
        val endOfTheRangeTimestamp =
            TimeUnit.MILLISECONDS.toDays(endOfTheDayTimestamp.time).toFloat()

        val labels =
            ChartUtil.makeLabelsValuesWithTZ(
                rangeType,
                endOfTheRangeTimestamp
            )
        xAxis.setSpecificLabelPositions(labels.toFloatArray())

        // With end day D and WEEK, the axis spans D-6.5 to D+0.5. A point on day D-6 therefore
        // sits half a day inside the left edge and day D half a day inside the right edge.
        xAxis.axisMinimum = startOfTheRangeTimestamp + 0.5f
        xAxis.axisMaximum = endOfTheRangeTimestamp + 0.5f
        val xAxisFormatter = DayAxisValueFormatter(rangeType)
        xAxis.valueFormatter = xAxisFormatter

        fvcColors.clear()
        fevColors.clear()
        fvcValues.clear()
        fevValues.clear()
        // MPAndroidChart line data sets expect entries ordered by x, and the entries below are
        // added in list order.
        if (spirometryData.size > 1) {
            spirometryData.sortBy { it.dateXValue }
        }

        if (spirometryData.size > 0) {
            // The range is open at the start and closed at the end, so WEEK keeps days D-6 through
            // D, which is seven days.
            val filteredSpirometryData = spirometryData.filter {
                it.dateXValue > startOfTheRangeTimestamp && it.dateXValue <= endOfTheRangeTimestamp
            }
            for (s in filteredSpirometryData) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // Colours are added in the same order as the entries so each circle matches its
                // point.
                fvcColors.add(Color.parseColor(s.fvcColor))
                fevColors.add(Color.parseColor(s.fev1Color))
                val fvcEntry = Entry(s.dateXValue, s.fvc, s)
                fvcValues.add(fvcEntry)
                val fevEntry = Entry(s.dateXValue, s.fev1, s)
                fevValues.add(fevEntry)
            }

            val bestLine = if (selectedLine == LineSelected.FVC) fvcBest else fevBest
            val bestLineLabel = ""
            val bestLimitLine = LimitLine(bestLine, bestLineLabel)
            bestLimitLine.lineColor = ContextCompat.getColor(context, LINE_COLOR)
            bestLimitLine.lineWidth = 1f
            bestLimitLine.enableDashedLine(
                Utils.convertDpToPixel(4f),
                Utils.convertDpToPixel(2f),
                0f
            )
            bestLimitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            bestLimitLine.textSize = 10f
            bestLimitLine.textColor = ContextCompat.getColor(context, LINE_COLOR)

            // Cleared first so that repeated updates replace the best line instead of stacking new
            // ones.
            axisLeft.also {
                it.limitLines.clear()
                it.addLimitLine(bestLimitLine)
            }


            var min = 0F
            var max = 0F

            // Example: FVC points 3.2 and 3.8 with fvcBest 4.1 give an axis from 2.7 to 4.6. If no
            // point falls in range, min falls back to 0.5 and max to the best value, giving an
            // axis from 0 to best+0.5.
            if (selectedLine == LineSelected.FVC) {
                min = fvcValues.minByOrNull { it.y }?.y ?: 0.5F
                max = fvcValues.maxByOrNull { it.y }?.y ?: 0F
                if (fvcBest > max) {
                    max = fvcBest
                }
            } else {
                min = fevValues.minByOrNull { it.y }?.y ?: 0.5F
                max = fevValues.maxByOrNull { it.y }?.y ?: 0F
                if (fevBest > max) {
                    max = fevBest
                }
            }
            axisLeft.also {
                it.axisMaximum = max + 0.5F
                it.axisMinimum = min - 0.5F
            }
        }

        val hasData = (data != null && data.dataSetCount > 0)

        // Once data exists, only the entry list is swapped; styling and circle colours stay as
        // first set.
        if (hasData) {
            val set1 = data.getDataSetByIndex(0)
            (set1 as LineDataSet).entries =
                if (selectedLine == LineSelected.FVC) fvcValues else fevValues
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(
                if (selectedLine == LineSelected.FVC) fvcValues else fevValues,
                ""
            )
            set1.setDrawIcons(false)

            // lines and points
            set1.color = ContextCompat.getColor(context, LINE_COLOR)
            set1.setCircleColor(ContextCompat.getColor(context, LINE_COLOR))

            // line thickness and point size
            set1.mode = LineDataSet.Mode.LINEAR
            set1.lineWidth = 2f
            set1.circleRadius = 5F


            // draw points as solid circles
            set1.setDrawCircleHole(false)

            // customize legend entry
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f

            // text size of values
            set1.valueTextSize = 9f

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f)

            // set the filled area
            set1.setDrawFilled(true)
            // Fills down to the current left-axis minimum, so the shaded area always reaches the
            // bottom of the plot even though that minimum changes per update.
            set1.fillFormatter =
                IFillFormatter { _, _ -> axisLeft.axisMinimum }

            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                set1.fillDrawable = ContextCompat.getDrawable(context, R.drawable.weight_chart_background)
            } else {
                set1.fillColor = Color.BLACK
            }
            set1.circleColors = if (selectedLine == LineSelected.FVC) fvcColors else fevColors
            set1.setDrawValues(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            // create a data object with the data sets
            val data = LineData(dataSets)
            this.data = data
        }

        // Highlighting is off so taps do not select points. notifyDataSetChanged makes the chart
        // recompute its bounds after the entries were replaced.
        getData().isHighlightEnabled = false
        // update data
        notifyDataSetChanged()
    }


    companion object {
        /**
         * Colour resource id, resolved through ContextCompat.getColor wherever it is used, for the
         * line, the circles and the best-value limit line.
         */
        val LINE_COLOR = R.color.result_graph_selected_trial_line
    }
}
