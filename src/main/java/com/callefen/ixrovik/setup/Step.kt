/*
 * Setup step kinds, each with a title resource; allowBack is false only for AttachSensor.
 */
package com.callefen.ixrovik.setup

import com.callefen.ixrovik.R

enum class Step(val title: Int, val allowBack: Boolean = true) {
    ChargeBattery(R.string.charge_battery),
    Pair(R.string.pair_sensor), //all devices
    AttachSensor(R.string.attach_sensor, allowBack = false), //all devices
    CheckBattery(R.string.check_battery),
}
