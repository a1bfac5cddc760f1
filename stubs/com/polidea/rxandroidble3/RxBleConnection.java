/*
 * Stand-in for RxAndroidBle 3's RxBleConnection (the library is not served): the members the app
 * calls. RxBleDevice's connection implements them over android.bluetooth.BluetoothGatt.
 */
package com.polidea.rxandroidble3;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface RxBleConnection {

    enum RxBleConnectionState {
        CONNECTING, CONNECTED, DISCONNECTED, DISCONNECTING
    }

    interface LongWriteOperationBuilder {
        LongWriteOperationBuilder setBytes(byte[] bytes);

        LongWriteOperationBuilder setCharacteristicUuid(UUID uuid);

        /** Writes the bytes in chunks that fit one write each; emits all bytes once the last chunk is written. */
        Observable<byte[]> build();
    }

    LongWriteOperationBuilder createNewLongWriteBuilder();

    /** Emits once notifications are enabled: an Observable of the notified values. */
    Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid);

    /** Completes after the request has been sent and the delay has passed. */
    Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit);
}
