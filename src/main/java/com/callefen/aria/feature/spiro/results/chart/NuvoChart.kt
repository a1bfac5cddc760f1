/*
 * Draws spirometry flow-volume curves as a square, non-interactive line chart. updateChart styles
 * the axes, turns each flow array into a running volume curve, and sizes both axes from the
 * largest values. It then hands the curves to loadChartData, which colours them and adds the
 * selected trial last. configureChart runs when the view is attached and again after every update,
 * and each run registers a pre-draw listener that sets the height equal to the width.
 */
package com.callefen.aria.feature.spiro.results.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.model.GraphUiModel
import com.callefen.aria.data.spirometry.model.Usability
import com.callefen.aria.domain.ext.ScreenUtils
import kotlin.math.ceil
import kotlin.math.floor

class NuvoChart : LineChart {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    companion object {
        val DEFAULT_LINE_COLOR = R.color.result_graph_deselected_trial_line
        val SELECTED_LINE_COLOR = R.color.chart_selected_color
        val BEST_LINE_COLOR = R.color.result_graph_selected_trial_line
        const val LINE_WIDTH = 3.0f
        // A maximum whose fractional part is above this is raised by one, so 3.95 becomes 4.95
        // while 3.5 stays unchanged.
        const val AXIS_EXPANSION_THRESHOLD = 0.9
        const val CHART_BACKGROUND = Color.TRANSPARENT
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureChart()
    }

    private fun configureChart() {
        description.isEnabled = false
        setTouchEnabled(false)
        setDrawGridBackground(false)
        setBackgroundColor(CHART_BACKGROUND)

        // make chart square by setting its height to its width
        ScreenUtils.run {
            val view = this@NuvoChart
            val vto = view.viewTreeObserver
            // The listener removes itself after its first pre-draw pass, so the resize happens
            // once for each configureChart call.
            vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val layoutParams = this@NuvoChart.layoutParams
                    layoutParams.width = view.width
                    layoutParams.height = view.width
                    this@NuvoChart.layoutParams = layoutParams
                    // Using a ViewTreeObserver that is no longer alive throws, so the view's
                    // current observer is used for removal instead.
                    if (vto.isAlive) {
                        vto.removeOnPreDrawListener(this)
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }

        setNoDataText(context.getString(R.string.no_chart_data))
    }

    /**
     * Both lists have the same length when built by updateChart, because volume is derived
     * one-for-one from flow.
     */
    data class CurveData(val flowArray: List<Float>, val volumeArray: List<Float>)

    fun updateChart(model: GraphUiModel) {
        legend.isEnabled = false

        /**
         * The font is loaded from assets again on every update.
         */
        val chartTypeface = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")

        // X Axis Configuration
        val xAxis = xAxis
        xAxis.apply {
            textColor = ContextCompat.getColor(context, R.color.result_graph_text)
            axisLineColor = ContextCompat.getColor(context, R.color.result_graph_deselected_trial_line)
            axisLineWidth = 1.0f
            position = XAxis.XAxisPosition.BOTTOM
            typeface = chartTypeface
            textSize = 10f
            setDrawAxisLine(true)
            setDrawGridLines(false)
            axisMinimum = 0f
            isGranularityEnabled = false
        }

        // Left Axis Configuration
        val leftAxis = axisLeft
        leftAxis.apply {
            textColor = ContextCompat.getColor(context, R.color.result_graph_text)
            axisLineColor = ContextCompat.getColor(context, R.color.result_graph_deselected_trial_line)
            axisLineWidth = 1.0f
            gridColor = ContextCompat.getColor(context, R.color.result_graph_deselected_trial_line)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            typeface = chartTypeface
            gridLineWidth = 1.0f
            enableGridDashedLine(20f, 20f, 2f)
            setDrawGridLines(true)
            isGranularityEnabled = false
            axisMinimum = 0f
        }

        // Right Axis Configuration
        val rightAxis = axisRight
        rightAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
        }

        // chart data
        val exhaleLinesData = model.flowArrays.map { flowCurve ->
            var value = 0F
            // Volume is a running sum of flow times 0.01, so flows [2, 4] give volumes [0.02,
            // 0.06].
            val volumeCurve = flowCurve.map { value += it * 0.01F; value }
            CurveData(flowCurve, volumeCurve)
        }

        // Expand axis maxima
        val maxVolume = (exhaleLinesData.maxOfOrNull { it.volumeArray.maxOrNull() ?: 0F } ?: 0F).let { value ->
            if (value - floor(value) > AXIS_EXPANSION_THRESHOLD) (value + 1F) else value
        }
        /**
         * maxVolume above gets the same threshold bump, so 2.95 becomes 3.95 and then 4 after the
         * ceil below. An empty model gives 0 for both maxima.
         */
        val maxFlow = exhaleLinesData.maxOfOrNull { it.flowArray.maxOrNull() ?: 0F } ?: 0F
        var expandedMaxFlow = maxFlow
        expandedMaxFlow = if (expandedMaxFlow - floor(expandedMaxFlow) > AXIS_EXPANSION_THRESHOLD) {
            expandedMaxFlow + 1F
        } else {
            expandedMaxFlow
        }

        /**
         * yMin is the x-axis maximum. For volume 2.3 and flow 5, x runs to 3 and y to 6. When flow
         * exceeds twice that x range, for example 9 > 6, x becomes 9 / 2 + 1 = 5.5 and y becomes
         * 11.
         */
        var yMin = ceil(maxVolume).toFloat()
        val yMax = if (expandedMaxFlow > (yMin * 2)) {
            expandedMaxFlow.let {
                yMin = it / 2F + 1
                it + 2
            }
        } else {
            yMin * 2F
        }

        /**
         * Label counts truncate, so a y maximum of 11 gives 5 labels and an x maximum of 5.5 gives
         * 5.
         */
        axisLeft.setLabelCount(yMax.toInt() / 2)
        axisLeft.axisMaximum = yMax
        xAxis.axisMaximum = yMin
        xAxis.setLabelCount(yMin.toInt())

        loadChartData(
            exhaleLinesData,
            model.selectedIndex,
            model.shouldShowBestResult,
            model.bestUsable,
            model.overWrittenIndexes
        )
        /**
         * Reapplies the base settings after the data changes and registers another square-sizing
         * listener.
         */
        configureChart()
    }

    private fun loadChartData(
        exhaleLinesData: List<CurveData>,
        selectedIndex: Int,
        shouldShowBestResult: Boolean,
        bestUsable: Usability,
        overWrittenIndexes: List<Int>
    ) {
        val data = LineData()
        // selectedIndex must be an index of exhaleLinesData; otherwise reading this below throws
        // because it was never assigned.
        lateinit var selectedDataset: LineDataSet

        // fill dataSet
        exhaleLinesData.forEachIndexed { index, curveData ->
            val set = getChartDataSet(curveData.flowArray, curveData.volumeArray)
            // Overwritten trials are drawn dashed, with 30-pixel dashes and gaps.
            if (overWrittenIndexes.contains(index)) {
                set.enableDashedLine(30f, 30f, 3f)
            }
            // The selected set is held back and added last, so it is drawn over the other curves.
            when (index) {
                selectedIndex -> selectedDataset = set
                else -> data.addDataSet(set)
            }
        }

        // If the best result is shown but is not usable, the selected curve keeps the default
        // colour set in getChartDataSet.
        if (!shouldShowBestResult) {
            // selected dataset fill customize
            selectedDataset.setStyle(SELECTED_LINE_COLOR)
        } else if (bestUsable == Usability.USABLE) {
            selectedDataset.setStyle(BEST_LINE_COLOR)
        }

        // add Selected dataset
        data.addDataSet(selectedDataset)
        this.data = data
    }

    private fun getChartDataSet(flowCurve: List<Float>, volumeCurve: List<Float>): LineDataSet {
        // Volume becomes x and flow becomes y; zip stops at the shorter list.
        val entries = flowCurve.zip(volumeCurve).map { (flow, volume) ->
            Entry(volume, flow)
        }

        return LineDataSet(entries, "").setStyle(DEFAULT_LINE_COLOR)
    }

    /**
     * Returns the same set so it can be chained; a second call overwrites the colour set by an
     * earlier call.
     */
    private fun LineDataSet.setStyle(@ColorRes lineColor: Int): LineDataSet {
        this.lineWidth = LINE_WIDTH
        this.setDrawCircles(false)
        this.setDrawValues(false)
        this.color = ContextCompat.getColor(context, lineColor)
        this.mode = LineDataSet.Mode.CUBIC_BEZIER

        return this
    }
}
