/*
 * Reports whether a device address is stored: the flow holds null until the init coroutine reads
 * the address, then true if it is non-blank and false otherwise.
 */
package com.callefen.spirometry.measurement.feature.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CheckIfHaveSpirometryViewModel @Inject constructor(
    private val spirometryInputHolder: SpirometryInputHolder,
) : ViewModel() {

    private val publishDeviceAddress: MutableStateFlow<Boolean?> = MutableStateFlow(value = null)

    /**
     * This is the same MutableStateFlow instance, so observers can also write to it.
     */
    val observeDeviceAddress = publishDeviceAddress

    init {
        viewModelScope.launch {
            publishDeviceAddress.value =
                spirometryInputHolder.spirometryInput.writableParameters.deviceAddress.get().isNotBlank()
        }
    }
}
