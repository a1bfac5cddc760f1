/*
 * Stand-in for RxAndroidBle 3's scan.ScanSettings (the library is not served): the members the app
 * calls, handed on to android.bluetooth.le.ScanSettings.
 */
package com.polidea.rxandroidble3.scan;

public class ScanSettings {

    public static final int SCAN_MODE_LOW_POWER = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER;
    public static final int SCAN_MODE_LOW_LATENCY = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;
    public static final int CALLBACK_TYPE_ALL_MATCHES = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;

    private final android.bluetooth.le.ScanSettings platformSettings;

    private ScanSettings(android.bluetooth.le.ScanSettings platformSettings) {
        this.platformSettings = platformSettings;
    }

    public android.bluetooth.le.ScanSettings toPlatform() {
        return platformSettings;
    }

    public static class Builder {
        private final android.bluetooth.le.ScanSettings.Builder builder = new android.bluetooth.le.ScanSettings.Builder();

        public Builder setScanMode(int scanMode) {
            builder.setScanMode(scanMode);
            return this;
        }

        public Builder setCallbackType(int callbackType) {
            builder.setCallbackType(callbackType);
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(builder.build());
        }
    }
}
