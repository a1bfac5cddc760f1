/*
 * Pairs an event flow with the coroutine scope that feeds it.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

interface BleEventStream<T> {
    /**
     * Mutable, so the code that owns the stream can emit into it directly.
     */
    val flow: MutableSharedFlow<T>
    val scope: CoroutineScope
}
