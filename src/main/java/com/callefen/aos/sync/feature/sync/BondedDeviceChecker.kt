/*
 * Answers whether a device address is bonded by passing the application context and that address
 * to BondedDeviceHelper.isBonded.
 */
package com.callefen.aos.sync.feature.sync

import android.content.Context
import com.callefen.sdk.aos.ble.BondedDeviceHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BondedDeviceChecker @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun isBonded(address: String): Boolean {
        return BondedDeviceHelper.isBonded(context, address)
    }
}
