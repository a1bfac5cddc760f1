/*
 * One setup screen. The ChargeBattery step takes its title from the sensor type and other steps
 * take it from the step. instruction appends the optional extra string resource with no separator.
 */
package com.callefen.ixrovik.setup

import android.content.Context

data class ScreenStep(
    val type: SensorType,
    val step: Step,
    val image: Int = 0,
    val instructions: Int,
    val instructionsAdd: Int? = null,
) {
    val title = if (step == Step.ChargeBattery)
        type.chargeBatteryTitle else
        step.title

    fun instruction(context: Context): String {
        if (instructionsAdd == null)
            return context.getString(instructions)
        else
            return context.getString(instructions) + context.getString(instructionsAdd)
    }
}
