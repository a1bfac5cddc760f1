/*
 * Stand-in for RxAndroidBle 3's scan.ScanFilter (the library is not served): the members the app
 * calls, handed on to android.bluetooth.le.ScanFilter.
 */
package com.polidea.rxandroidble3.scan;

import android.os.ParcelUuid;

public class ScanFilter {

    private final android.bluetooth.le.ScanFilter platformFilter;

    private ScanFilter(android.bluetooth.le.ScanFilter platformFilter) {
        this.platformFilter = platformFilter;
    }

    public android.bluetooth.le.ScanFilter toPlatform() {
        return platformFilter;
    }

    public static class Builder {
        private final android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            builder.setServiceUuid(serviceUuid);
            return this;
        }

        public ScanFilter build() {
            return new ScanFilter(builder.build());
        }
    }
}
