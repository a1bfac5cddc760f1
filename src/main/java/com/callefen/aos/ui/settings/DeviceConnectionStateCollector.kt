/*
 * Adapts the view model into a flow collector that hands each emitted device connection state to
 * handleDeviceConnectionState.
 */
package com.callefen.aos.ui.settings

import com.callefen.aos.sync.domain.model.DeviceConnectionState
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
private fun DeviceDetailsFragmentViewModel.DeviceConnectionStateCollector(): FlowCollector<DeviceConnectionState> {
    return FlowCollector<DeviceConnectionState> {
        handleDeviceConnectionState(it)
    }
}
