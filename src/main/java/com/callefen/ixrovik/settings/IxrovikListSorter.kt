/*
 * Splits device info entries into paired and unpaired lists by checking each serial number twice:
 * against the SDK's own pairing record and against an OS bond check through BondedDeviceHelper.
 */
package com.callefen.ixrovik.settings

import android.content.Context
import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.BondedDeviceHelper
import com.callefen.ixrovik.sync.ContextHolder
import timber.log.Timber

class IxrovikListSorter(
    private val context: Context = ContextHolder.context,
    private val sdk: SdkHolder = SdkHolderHolder.instance
) {
    data class PairedUnpaired(
        val paired: List<IxrovikInfo> = emptyList(),
        val unpaired: List<IxrovikInfo> = emptyList()
    )

    /**
     * Order within each list follows the input; an entry goes to paired only when both checks are
     * true, so one known to the SDK but not the OS, or the reverse, is unpaired. Empty input gives
     * two empty lists.
     */
    fun sortIntoPaired(devices: List<IxrovikInfo>): PairedUnpaired {
        val paired = mutableListOf<IxrovikInfo>()
        val unpaired = mutableListOf<IxrovikInfo>()
        sdk.log("Sorting paired")
        devices.forEach { ixrovikInfo ->
            val sdkPaired = sdk.isPaired(ixrovikInfo.serialNumber)
            val osPaired = isPairedInOs(ixrovikInfo.serialNumber)
            Timber.d("${ixrovikInfo.serialNumber} sdk: sdkPair=$sdkPaired osPair=$osPaired")
            if (sdkPaired && osPaired) {
                paired.add(ixrovikInfo)
            } else {
                unpaired.add(ixrovikInfo)
            }
        }
        return PairedUnpaired(paired, unpaired)
    }

    fun isPairedInOs(serialNumber: String): Boolean {
        // The paired-device lookup is preferred; the general device lookup is used when that
        // lookup or its address is null.
        val address = sdk.getPairedWithAddress(serialNumber)?.address
            ?: sdk.getDeviceWithAddress(serialNumber)?.address
        if (address != null) {
            return BondedDeviceHelper.isBonded(context, address)
        } else {
            Timber.d("no address for $serialNumber")
            // With no address no OS bond check is possible, so the serial counts as unpaired.
            return false
        }
    }

    /**
     * Runs the full sort, so every device is checked again against the SDK and the OS.
     */
    fun log(devices: List<IxrovikInfo>) {
        val (paired, unpaired) = sortIntoPaired(devices)
        paired.forEach { Timber.d("paired: $it") }
        unpaired.forEach { Timber.d("unpaired: $it") }
    }
}
