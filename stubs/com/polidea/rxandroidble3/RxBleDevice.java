/*
 * Stand-in for RxAndroidBle 3's RxBleDevice (the library is not served). Written from the app's
 * calls only: connects with android.bluetooth.BluetoothDevice.connectGatt, discovers services, and
 * serves RxBleConnection (long writes, notifications, priority) over BluetoothGatt, with RxJava 3.
 */
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBleDevice {

    /** Client Characteristic Configuration descriptor, written to turn notifications on. */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Default ATT MTU (23) less the 3-byte write header. */
    private static final int CHUNK_SIZE = 20;

    private final Context context;
    private final BluetoothDevice bluetoothDevice;
    private volatile RxBleConnection.RxBleConnectionState connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;

    RxBleDevice(Context context, BluetoothDevice bluetoothDevice) {
        this.context = context;
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getMacAddress() {
        return bluetoothDevice.getAddress();
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return connectionState;
    }

    /** Connects on subscribe, emits the connection once services are discovered, disconnects on dispose. */
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        // Each subscription calls connectGatt again in this stub, whereas RxAndroidBle fails a
        // second establishConnection on a device that is already connected with
        // BleAlreadyConnectedException.
        return Observable.create(emitter -> {
            connectionState = RxBleConnection.RxBleConnectionState.CONNECTING;
            GattConnection connection = new GattConnection(emitter);
            BluetoothGatt gatt = bluetoothDevice.connectGatt(context, autoConnect, connection.callback);
            if (gatt == null) {
                connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
                emitter.onError(new IllegalStateException("connectGatt failed for " + getMacAddress()));
                return;
            }
            connection.gatt = gatt;
            emitter.setCancellable(() -> {
                connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTING;
                gatt.disconnect();
                gatt.close();
                connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
            });
        });
    }

    @Override
    public String toString() {
        return "RxBleDevice{address=" + getMacAddress() + ", state=" + connectionState + "}";
    }

    private class GattConnection implements RxBleConnection {
        final ObservableEmitter<RxBleConnection> emitter;
        volatile BluetoothGatt gatt;
        final PublishSubject<Object[]> changes = PublishSubject.create();
        /** Pending chunks of the running long write and its emitter. */
        Deque<byte[]> pendingChunks;
        ObservableEmitter<byte[]> writeEmitter;
        byte[] writeBytes;

        final BluetoothGattCallback callback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
                    // Disconnection ends the stream with an IllegalStateException in this stub,
                    // whereas RxAndroidBle emits its own BleDisconnectedException.
                    emitter.tryOnError(new IllegalStateException("Disconnected from " + getMacAddress() + " (status " + status + ")"));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connectionState = RxBleConnection.RxBleConnectionState.CONNECTED;
                    emitter.onNext(GattConnection.this);
                } else {
                    emitter.tryOnError(new IllegalStateException("Service discovery failed (status " + status + ")"));
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
                changes.onNext(new Object[]{characteristic.getUuid(), value});
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    changes.onNext(new Object[]{characteristic.getUuid(), characteristic.getValue()});
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                synchronized (GattConnection.this) {
                    if (writeEmitter == null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        ObservableEmitter<byte[]> e = writeEmitter;
                        writeEmitter = null;
                        e.tryOnError(new IllegalStateException("Write failed (status " + status + ")"));
                    } else if (pendingChunks.isEmpty()) {
                        ObservableEmitter<byte[]> e = writeEmitter;
                        writeEmitter = null;
                        e.onNext(writeBytes);
                        e.onComplete();
                    } else {
                        writeChunk(characteristic);
                    }
                }
            }
        };

        GattConnection(ObservableEmitter<RxBleConnection> emitter) {
            this.emitter = emitter;
        }

        BluetoothGattCharacteristic find(UUID uuid) {
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) {
                    return characteristic;
                }
            }
            throw new IllegalStateException("Characteristic " + uuid + " not found");
        }

        @SuppressWarnings("deprecation")
        void writeChunk(BluetoothGattCharacteristic characteristic) {
            characteristic.setValue(pendingChunks.poll());
            if (!gatt.writeCharacteristic(characteristic)) {
                ObservableEmitter<byte[]> e = writeEmitter;
                writeEmitter = null;
                e.tryOnError(new IllegalStateException("Write could not be started"));
            }
        }

        @Override
        public LongWriteOperationBuilder createNewLongWriteBuilder() {
            return new LongWriteOperationBuilder() {
                byte[] bytes;
                UUID uuid;

                @Override
                public LongWriteOperationBuilder setBytes(byte[] bytes) {
                    this.bytes = bytes;
                    return this;
                }

                @Override
                public LongWriteOperationBuilder setCharacteristicUuid(UUID uuid) {
                    this.uuid = uuid;
                    return this;
                }

                @Override
                public Observable<byte[]> build() {
                    return Observable.create(e -> {
                        // Starting a second long write before the first ends overwrites the
                        // pending chunks and emitter here, whereas RxAndroidBle queues the
                        // operations on a connection and runs them one at a time.
                        synchronized (GattConnection.this) {
                            BluetoothGattCharacteristic characteristic = find(uuid);
                            pendingChunks = new ArrayDeque<>();
                            // Chunks are a fixed 20 bytes in this stub, whereas RxAndroidBle by
                            // default sizes each batch as the current MTU less 3.
                            for (int i = 0; i < bytes.length; i += CHUNK_SIZE) {
                                pendingChunks.add(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + CHUNK_SIZE)));
                            }
                            writeBytes = bytes;
                            writeEmitter = e;
                            writeChunk(characteristic);
                        }
                    });
                }
            };
        }

        @Override
        @SuppressWarnings("deprecation")
        public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
            return Observable.fromCallable(() -> {
                BluetoothGattCharacteristic characteristic = find(characteristicUuid);
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
                // With no CCC descriptor this stub only enables notification locally, whereas
                // RxAndroidBle fails setup with BleCannotSetCharacteristicNotificationException.
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
                // The Observable is emitted without waiting for the descriptor write to finish,
                // whereas RxAndroidBle emits it only once that write has completed.
                return changes.filter(change -> characteristicUuid.equals(change[0]))
                        .map(change -> (byte[]) change[1]);
            });
        }

        @Override
        public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
            return Completable.fromAction(() -> {
                if (!gatt.requestConnectionPriority(connectionPriority)) {
                    throw new IllegalStateException("Connection priority request was not sent");
                }
            }).delay(delay, timeUnit);
        }
    }
}
