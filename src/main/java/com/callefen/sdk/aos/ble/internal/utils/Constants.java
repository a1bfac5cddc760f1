package com.callefen.sdk.aos.ble.internal.utils;

import java.util.UUID;

/**
 * Various constants.
 */
public class Constants {
    /**
     * Service for filtering previous scan
     **/
    public static final UUID SCAN_FILTER_SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB");
    /**
     * Service for DFU
     **/
    public static final UUID SCAN_FILTER_DFU_SERVICE_UUID = UUID.fromString("00001530-0000-1000-8000-00805f9b34fb");
    /**
     * Device's name in DFU mode.
     **/
    public static final String AOS_DFU_NAME = "DfuTarg";
}
