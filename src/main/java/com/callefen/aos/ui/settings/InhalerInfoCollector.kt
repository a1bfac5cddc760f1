/*
 * Builds a flow collector passing each emitted inhaler info to the view model's handleInhalerInfo.
 */
package com.callefen.aos.ui.settings

import com.callefen.aos.sync.domain.model.InhalerInfo
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
private fun DeviceDetailsFragmentViewModel.InhalerInfoCollector(): FlowCollector<InhalerInfo> {
    return FlowCollector<InhalerInfo> {
        handleInhalerInfo(it)
    }
}
