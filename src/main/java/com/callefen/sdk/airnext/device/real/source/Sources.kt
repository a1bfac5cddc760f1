/*
 * Default shared flow: replays one value, buffers one more, and suspends emitters once full.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal fun <T : Any?> defaultSharedFlow(bufferCapacity: Int = 1, replay: Int = 1) = MutableSharedFlow<T>(replay, bufferCapacity, BufferOverflow.SUSPEND)
