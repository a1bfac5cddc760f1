/*
 * Labels the temperature axis in whole Celsius degrees, or converts through cToF when the units
 * are not METRIC.
 */
package com.callefen.aria.feature.dashboard.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import com.callefen.aria.data.units.UnitsType
import com.callefen.common.util.cToF

class TemperatureYaxisValueFormatter(unitsType: UnitsType) : ValueFormatter() {
  val units = unitsType
  override fun getFormattedValue(value: Float): String {
    var text = ""
    // Values at or below 35, the chart's axis minimum, get an empty label.
    if (value > 35f) {
      text =
          if (units == UnitsType.METRIC) {
            value.toInt().toString()
          } else {
            value.toDouble().cToF().toInt().toString()
          }
    }
    return text
  }
}
