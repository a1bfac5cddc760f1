/*
 * Holds one process-wide PublishRelay that passes advertisement results to subscribers; values
 * sent before a subscription are not replayed.
 */
package app.sync;

import bluetooth.inhaler.AdvertisementResult;

import com.jakewharton.rxrelay.PublishRelay;

public class PacketRelay {

    public static PublishRelay<AdvertisementResult> packetRelay = PublishRelay.create();
    public static PublishRelay<AdvertisementResult> getPacketRelay() {
        return packetRelay;
    }
}
