/*
 * Emits BeforeWait on the flow state's result, waits 200 milliseconds, then runs the given suspend
 * block once.
 */
package com.callefen.spirometry.measurement.airnext

import kotlinx.coroutines.delay

internal class WaitThenBlock(
    private val flowState: SpirometerRepository.FlowState,
    private val block: suspend () -> Unit,
) {
    @SuppressWarnings("MagicNumber")
    suspend operator fun invoke() {
        flowState.result.emit(SpirometryTestState.BeforeWait)
        delay(200)
        block()
    }
}
