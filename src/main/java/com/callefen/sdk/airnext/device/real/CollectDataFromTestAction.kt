/*
 * Turns a device test session into a stream of T values on a shared flow. invoke emits the
 * optional initial event, then launches a coroutine in the caller's scope that merges the device's
 * status, raw data and calculated-data flows. Data samples are buffered into two lists, split by
 * whether the last known status is PROCESSING. On CalculatedData the completion callback receives
 * copies of both lists. Every event, whatever its type, then goes to eventHandler along with the
 * output flow.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.Ats2019StatusEvent
import com.callefen.sdk.airnext.device.real.source.CalculatedData
import com.callefen.sdk.airnext.device.real.source.DataEvent
import com.callefen.sdk.airnext.device.real.source.DataMode
import com.callefen.sdk.airnext.device.real.source.LegacyStatusEvent
import com.callefen.sdk.airnext.device.real.source.StatusStep
import com.callefen.sdk.airnext.device.real.source.StatusStepAts2019

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge

internal class CollectDataFromTestAction<T>(private val initialEvent: T? = null,
                                            private val flow: MutableSharedFlow<T>,
                                            private val device: DeviceLogicAts2019,
                                            private val dataReceived: (List<Float>, type: DataMode) -> T?,
                                            private val stepMapper: (StatusStep) -> T?,
                                            private val completed: ((CalculatedData, List<Float>, processingData: List<Float>) -> T?)? = null,
                                            private val eventHandler: suspend (Any, MutableSharedFlow<T>) -> Unit) {

    /**
     * Returns as soon as the collector is launched; collection keeps running in scope until that
     * scope is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        initialEvent?.let { flow.emit(it) }
        // Starts at READY, so samples arriving before any status event land in allData.
        var state = StatusStep.READY
        val allData = mutableListOf<Float>()
        val processingData = mutableListOf<Float>()
        scope.launch {
            merge(device.status.flow, device.rawData.flow, device.calculatedData.flow)
                .collect { event ->
                    when (event) {
                        is DataEvent -> {
                            val data = event.floatData.toList()
                            dataReceived(data, event.type)?.also { flow.emit(it) }
                            // The data callback is emitted before buffering; only the current
                            // state decides which list grows.
                            if (state == StatusStep.PROCESSING) {
                                processingData.addAll(data)
                            } else {
                                allData.addAll(data)
                            }
                        }
                        is LegacyStatusEvent -> {
                            stepMapper(event.step)?.also { flow.emit(it) }
                            // The mapped step is emitted before state changes, so the mapper never
                            // sees the new state through this class.
                            state = event.step
                        }
                        is Ats2019StatusEvent -> {
                            // Any other Ats2019 status leaves state unchanged and emits nothing.
                            if (event.status == StatusStepAts2019.PROCESSING) {
                                state = StatusStep.PROCESSING
                            }
                        }
                        is CalculatedData -> {
                            // The lists are never cleared, so a second CalculatedData event
                            // receives everything gathered since invoke started.
                            completed?.also { completion ->
                                completion(event, allData.toList(), processingData.toList())?.also { flow.emit(it) }
                            }
                        }
                    }
                    // Runs after any emission above, including for events that matched no branch.
                    eventHandler(event, flow)
                }
        }
    }
}
