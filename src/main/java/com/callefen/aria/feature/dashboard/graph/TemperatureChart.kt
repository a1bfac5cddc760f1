/*
 * Draws each day's temperature range as a stacked bar on a fixed 35–42 axis, over the last 7, 30,
 * 90 or 180 days. When the view is attached, configureChart applies basic styling. It also adds a
 * one-shot pre-draw listener that sets the view's height to half its width. updateChart then
 * styles both axes and passes the sessions to setData. setData drops sessions outside the window
 * and splits each remaining one into three stacked values with matching fills. It then either
 * refreshes the chart's first dataset or builds new BarData.
 */
package com.callefen.aria.feature.dashboard.graph

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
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
import com.github.mikephil.charting.utils.Fill
import com.github.mikephil.charting.utils.Utils
import com.callefen.aria.R
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureChartData
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureSession
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TemperatureChart : BarChart {
  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
  constructor(
    context: Context, attributeSet: AttributeSet,
    defStyle: Int
  ) : super(context, attributeSet, defStyle)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    configureChart()
  }

  private fun configureChart() = apply {
    description.isEnabled = false
    isTouchEnabled = true
    setDrawGridBackground(false)
    setBackgroundColor(Color.TRANSPARENT)
    with(this@TemperatureChart) {
      val vto = viewTreeObserver
      // Width is read here, before drawing, and the listener removes itself so the layout params
      // are replaced only once rather than before every draw.
      vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
          val viewGroup = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
          )
          viewGroup.height = width / 2
          viewGroup.width = width
          layoutParams = viewGroup
          setViewPortOffsets(0f, 50f, 0f, 60f)
          // A ViewTreeObserver that is no longer alive throws when used, so in that case the
          // listener is removed through the view's current observer.
          if (vto.isAlive)
            vto.removeOnPreDrawListener(this)
          else
            this@with.viewTreeObserver.removeOnPreDrawListener(this)
          return true
        }
      })
    }
    setNoDataText(context.getString(R.string.no_chart_data))
  }

  fun updateChart(
    temperatureChartData: DashboardTemperatureChartData,
    rangeType: RangeType,
    unitsType: UnitsType
  ) {
    val typeFace = Typeface.createFromAsset(context.assets, "roboto_regular.ttf")
    xAxis.setTypeface(typeFace)
    legend.isEnabled = false
    setBackgroundColor(Color.WHITE)
    description.isEnabled = false
    setDrawGridBackground(false)
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawGridLines(false)
    // Passing true forces exactly this many labels, spread evenly across the axis range instead of
    // placed at rounded steps.
    val labelCount = when (rangeType) {
      RangeType.WEEK -> 8
      RangeType.MONTH -> 7
      RangeType.THREE_MONTH -> 7
      RangeType.SIX_MONTH -> 7
    }
    xAxis.setLabelCount(labelCount, true)
    xAxis.isGranularityEnabled = true
    xAxis.granularity = 1f
    xAxis.setCenterAxisLabels(true)
    xAxis.axisLineColor = ContextCompat.getColor(context, R.color.divider_line_color)
    xAxis.axisLineWidth = 1f
    isDragEnabled = true
    isScaleEnabled = true
    isScaleXEnabled = true
    isScaleYEnabled = false
    setPinchZoom(true)
    // This line sits at 35, the left axis minimum, so it draws along the bottom edge of the plot.
    val hasWhite = LimitLine(35f, "")
    hasWhite.lineColor = ContextCompat.getColor(context, R.color.divider_line_color)
    hasWhite.lineWidth = 0.5f
    hasWhite.xOffset = -4f
    axisLeft.enableGridDashedLine(com.github.mikephil.charting.utils.Utils.convertDpToPixel(6f), Utils.convertDpToPixel(6f), 0f)
    axisLeft.typeface = typeFace
    axisLeft.granularity = 1f
    axisLeft.setDrawLabels(true)
    axisLeft.isGranularityEnabled = true
    val temperatureYaxisValueFormatter = TemperatureYaxisValueFormatter(unitsType)
    axisLeft.valueFormatter = temperatureYaxisValueFormatter
    axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART
    axisLeft.textColor = ContextCompat.getColor(context, R.color.black_50)
    axisLeft.gridColor = ContextCompat.getColor(context, R.color.black_10)
    // The range stays fixed at 35–42 because Y scaling is disabled above; pinch gestures only zoom
    // the X axis.
    axisLeft.axisMinimum = 35f
    axisLeft.axisMaximum = 42f
    axisLeft.yOffset = (-7f)
    axisLeft.gridLineWidth = 0.5f
    axisLeft.xOffset = 0f
    axisLeft.setDrawGridLinesBehindData(false)
    axisLeft.setDrawGridLines(true)
    axisLeft.setDrawAxisLine(false)
    axisLeft.addLimitLine(hasWhite)
    axisRight.setDrawGridLines(false)
    axisRight.setDrawAxisLine(false)
    axisRight.setDrawLabels(false)
    setData(temperatureChartData.sessions, rangeType)
  }

  private fun setData(symptomsData: List<DashboardTemperatureSession>, rangeType: RangeType) {
    val values = ArrayList<BarEntry>()
    val calendar = ChartUtil.calendar
    val today = calendar.time
    val startIndex = when (rangeType) {
      RangeType.WEEK -> 7
      RangeType.MONTH -> 30
      RangeType.THREE_MONTH -> 90
      RangeType.SIX_MONTH -> 180
    }
    // today was captured before this shift, so endDate stays on the current day. Both values are
    // day counts since the epoch. For WEEK with today as day N, the axis runs from N-6.5 to N+0.5,
    // which centres the days N-6 through N in seven slots.
    calendar.add(Calendar.DAY_OF_YEAR, -startIndex)
    val startDate =
      TimeUnit.MILLISECONDS.toDays(calendar.time.time).toFloat()
    val endDate =
      TimeUnit.MILLISECONDS.toDays(today.time).toFloat()
    xAxis.axisMinimum = startDate + 0.5f
    xAxis.axisMaximum = endDate + 0.5f

    val dayAxisValueFormatter = DayAxisValueFormatter(rangeType)
    xAxis.valueFormatter = dayAxisValueFormatter

    val fillList = ArrayList<Fill>()
    val transparentFill = Fill(ContextCompat.getColor(context, android.R.color.transparent),
        ContextCompat.getColor(context, android.R.color.transparent))

    for (data in symptomsData) {
      // only sessions inside the visible range
      if (!(data.dateXValue > startDate && data.dateXValue <= endDate))
        continue

      var greyLineBottom = data.minTemp
      var greyLineHeight: Float

      // if they are equal then change min value to add the stack
      if (data.maxTemp - data.minTemp <= 0.1f)
        greyLineBottom -= 0.1f

      // Each kept session adds three fills, in stack order: a transparent one for the base below
      // greyLineBottom, then one each for the greyLineHeight and blackLineHeight segments.
      fillList.add(transparentFill)

      val bottomColor =
        when {
          // Bounds are shared between bands, and the first match wins, so 37.7 counts as green.
          // Values below 35 fall through to red.
          greyLineBottom in 35f..37.7f -> ContextCompat.getColor(context, R.color.green)
          greyLineBottom in 37.7f..39.4f -> ContextCompat.getColor(context, R.color.yellow)
          else -> ContextCompat.getColor(context, R.color.red)
        }

      val topColor =
        when {
          data.maxTemp in 35f..37.7f -> ContextCompat.getColor(context, R.color.green)
          else -> ContextCompat.getColor(context, R.color.yellow)
        }

      val stackLine1Color =
        when {
          greyLineBottom in 35f..39.4f -> ContextCompat.getColor(context, R.color.yellow)
          else -> ContextCompat.getColor(context, R.color.red)
        }

      val stackLine2Color =
        when {
          data.maxTemp in 37.7f..39.4f -> ContextCompat.getColor(context, R.color.yellow)
          else -> ContextCompat.getColor(context, R.color.red)
        }

      fillList.add(Fill(bottomColor, topColor))
      fillList.add(Fill(stackLine1Color, stackLine2Color))

      val threshold = if (data.maxTemp - data.minTemp > 0.1f) 39.4f else 39.3f

      // Example: min 38, max 40. The max is above 39.4 and the bottom 38 is below the threshold,
      // so the height is 38.55-38 = 0.55. The black segment is then 40-38-0.55 = 1.45, and the
      // stack still tops out at 40. For min 36.5 and max 38, the height is 1.5 and the black
      // segment is 0.
      greyLineHeight = when {
        data.maxTemp in 35f..39.4f -> {
          data.maxTemp - greyLineBottom
        }
        greyLineBottom < threshold -> {
          (38.55f - greyLineBottom).coerceAtLeast(0f)
        }
        else -> 0f
      }

      var blackLineHeight = 0f
      if (data.maxTemp !in 35f..39.4f)
        blackLineHeight = data.maxTemp - greyLineBottom - greyLineHeight

      // x moves one day forward when the calendar's raw UTC offset is zero or negative.
      values.add(BarEntry(data.dateXValue + if (calendar.timeZone.rawOffset > 0) 0 else 1,
          floatArrayOf(greyLineBottom, greyLineHeight, blackLineHeight)))
    }

    val barDataSet: BarDataSet

    // An existing first dataset gets its entries and fills swapped, and the chart is notified so
    // it recomputes bounds. Otherwise a new single-dataset BarData is built.
    if (this.data != null && this.data.dataSetCount > 0) {
      barDataSet = this.data.getDataSetByIndex(0) as BarDataSet
      barDataSet.entries = values
      barDataSet.notifyDataSetChanged()
      data.notifyDataChanged()
      barDataSet.fills = fillList
      notifyDataSetChanged()
    } else {
      barDataSet = BarDataSet(values, "")
      barDataSet.setDrawIcons(false)

      barDataSet.fills = fillList

      val stackLabels = arrayOf("", "")
      barDataSet.stackLabels = stackLabels
      barDataSet.formSize = 15f
      barDataSet.valueTextSize = 9f
      barDataSet.setDrawValues(false)

      val dataSets = ArrayList<IBarDataSet>()
      dataSets.add(barDataSet)

      val data = BarData(dataSets)
      setData(data)
    }
    // Width is a fraction of a one-day x slot. It is set after both branches, so reused data is
    // updated as well.
    val barWidth = when (rangeType) {
      RangeType.WEEK -> 0.1f
      else -> 0.3f
    }
    this.data.barWidth = barWidth
    this.data.isHighlightEnabled = false
  }
}
