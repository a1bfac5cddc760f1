/*
 * Describes a packet as float values tagged with its DataMode.
 */
package com.callefen.sdk.airnext.device.real.source

interface DataEvent {
    val floatData: List<Float>
    val type: DataMode
}
