package com.callefen.sdk.airnext.device.real

/**
 * Logic passed to BleDevice.connect; it receives its service finder and IO tool through
 * initialize.
 */
interface BaseDeviceLogic {
    /**
     * provide the service finder and the IO tool used to talk to the device
     */
    fun initialize(finder: BleServiceFinder, bleTool: BleIo)

    /**
     * this should start everything
     */
    fun start()

    /**
     * this should stop everything and cancel any active connections
     */
    fun stop()

    /**
     * this should disconnect from the device
     */
    fun disconnectDevice()
}
