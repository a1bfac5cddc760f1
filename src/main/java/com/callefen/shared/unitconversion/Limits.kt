/*
 * Holds fixed integer ranges and bounds for readings, with metric and imperial sets for height,
 * weight and body temperature; weight(isMetric) picks one weight range.
 */
package com.callefen.shared.unitconversion

object Limits {
	val spo2 = 70..100
	val heartRate = 26..480
	val bpSystolic = 0..370
	val bpDiastalic = 0..360

	// 24.0 - 46.0 C -> 75.2 - 114.8 F
	object Metric {
		val height = 50 .. 240
		val weight = 10 .. 300
		val bodyTemperature = 24..46
	}

	object Imperial {
		val heightFt = 1..7; val heightIn = 0..11
		const val heightInMin = 20; const val heightInMax = 94
		val weight = 22 .. 661
		const val bodyTemperatureMin = 75.2
		const val bodyTemperatureMax = 114.8
	}

	fun weight(isMetric: Boolean) = if (isMetric) Metric.weight else Imperial.weight
}
