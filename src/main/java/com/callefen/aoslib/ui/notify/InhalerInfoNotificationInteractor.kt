/*
 * Looks up an inhaler by MAC address in the data source's current inhaler list and returns the
 * first match, or null when none has that address.
 */
package com.callefen.aoslib.ui.notify

import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource

import javax.inject.Inject

class InhalerInfoNotificationInteractor @Inject constructor(
    private val inhalerInfoDataSource: InhalerInfoDataSource
) {
    fun inhalerWith(macAddress: String): InhalerInfo? {
        return inhalerInfoDataSource.observeInhalerInfos.value
            .firstOrNull { it.macAddress == macAddress }
    }
}
