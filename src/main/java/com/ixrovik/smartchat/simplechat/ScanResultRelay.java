/*
 * Holds one process-wide relay that publishes scan results to any subscriber; a relay has no
 * terminal events, so nothing can end it.
 */
package com.ixrovik.smartchat.simplechat;

import com.jakewharton.rxrelay.PublishRelay;
import com.polidea.rxandroidble3.scan.ScanResult;

public class ScanResultRelay {
    public static PublishRelay<ScanResult> relay = PublishRelay.create();

    public static PublishRelay<ScanResult> getRelay() {
        return relay;
    }
}
