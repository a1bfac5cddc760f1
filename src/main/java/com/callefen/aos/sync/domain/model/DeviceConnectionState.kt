/*
 * Models each connection stage of a device, keyed by MAC address, as a sealed hierarchy, so a when
 * over the state can be exhaustive.
 */
package com.callefen.aos.sync.domain.model

sealed class DeviceConnectionState(open val macAddress: String) {
    data class Scanning(override val macAddress: String) : DeviceConnectionState(macAddress)

    /**
     * scanInfo defaults to null, so a Scanned state can exist without scan details.
     */
    data class Scanned(
        override val macAddress: String,
        val scanInfo: InhalerScanInfo? = null
    ) : DeviceConnectionState(macAddress)

    data class Connecting(override val macAddress: String) : DeviceConnectionState(macAddress)
    /**
     * spacer is nullable, unlike firmwareVersion, so Ready can be reported without it.
     */
    data class Ready(
        val firmwareVersion: String,
        override val macAddress: String,
        val spacer: Boolean?
    ) : DeviceConnectionState(macAddress)

    data class Connected(override val macAddress: String) : DeviceConnectionState(macAddress)
    data class RefusedBond(override val macAddress: String) : DeviceConnectionState(macAddress)
    data class Disconnecting(override val macAddress: String) : DeviceConnectionState(macAddress)
    data class Disconnected(override val macAddress: String) : DeviceConnectionState(macAddress)
    /**
     * The failure travels with the address; spacer defaults to null.
     */
    data class Error(
        val throwable: Throwable,
        override val macAddress: String,
        val spacer: Boolean? = null
    ) :
        DeviceConnectionState(macAddress)

    /**
     * bondingRequired defaults to false when callers omit it.
     */
    data class Skipped(
        override val macAddress: String,
        val isRequiredFirmwareVersion: Boolean,
        val bondingRequired: Boolean = false
    ) : DeviceConnectionState(macAddress)
}
