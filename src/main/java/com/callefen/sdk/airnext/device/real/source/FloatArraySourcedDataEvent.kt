/*
 * A DataEvent that holds float samples along with their DataMode.
 */
package com.callefen.sdk.airnext.device.real.source

data class FloatArraySourcedDataEvent(
    override val floatData: List<Float>,
    override val type: DataMode
) : DataEvent
