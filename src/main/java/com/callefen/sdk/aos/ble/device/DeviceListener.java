package com.callefen.sdk.aos.ble.device;

/**
 * Interface for the reporting device state changes.
 */
public interface DeviceListener {

    /**
     * This method is used to report changes of the SDK connection state.
     *
     * @param connectionState Possible
     *                        values are CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED.
     *                        Important - A connection state of CONNECTED does not mean the device can
     *                        be used immediately. SDK has to perform handshake to the device.
     *                        A connection state of {@link ConnectionState#REFUSED_BOND}
     *                        indicates that bonding between mobile device and the Nuvo Air
     *                        device has failed.
     */
    void onChanged(ConnectionState connectionState);

    /**
     * This method is used for reporting various error conditions by the SDK back to the mobile application.
     *
     * @param errorState   The error state category
     * @param errorMessage Detailed error message
     */
    void onError(ErrorState errorState, String errorMessage);
}
