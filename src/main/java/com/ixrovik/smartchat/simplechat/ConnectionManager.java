/*
 * Keeps the list of Connection objects that have finished setup. connect opens a link only when
 * the device reports DISCONNECTED, adds the Connection once it is ready and reports the outcome
 * through the callback. disconnect tears down and removes the first Connection whose address
 * matches. The public methods lock on the manager.
 */
package com.ixrovik.smartchat.simplechat;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.ble.RxBleService;
import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDevice;

import java.util.ArrayList;

public class ConnectionManager {
    public static final String TAG = "ConnectionManager";
    public final RxBleService rxBleService;
    public ArrayList<Connection> connections = new ArrayList<>();

    public ConnectionManager(RxBleService rxBleService) {
        this.rxBleService = rxBleService;
    }

    public synchronized void connect(String address, Connection.ConnectionCallBack callBack) {

        final RxBleDevice rxBleDevice = rxBleService.getBleDevice(address);
        RxBleConnection.RxBleConnectionState state = rxBleDevice.getConnectionState();
        ApplicationLogManager.appLog("scanLeDevice: found device with new data " + rxBleService.getBleDevice(address).toString());
        // Any other state is only logged, and neither onConnected nor onConnectionFailed is called
        // in that case.
        if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            ApplicationLogManager.appLog("Connecting to device " + address);
            Connection connection = new Connection(rxBleDevice.getBluetoothDevice(), rxBleService, callBack);
            // The subscription is not stored; the Connection's own takeUntil ends it when
            // disconnect is called.
            connection.connect()
                    .subscribe(
                            connection1 -> {
                                ApplicationLogManager.appLog("Connected to device " + address);
                                // This lambda may run after connect has returned and released the
                                // lock, so the add takes the lock again.
                                synchronized (this) {
                                    connections.add(connection);
                                }
                                callBack.onConnected(connection);
                            },
                            e -> {
                                ApplicationLogManager.warn("Connect failed to device: " + address + " exception: " + e);

                                // The Connection may never have been added, and removing an
                                // element that is not in the list changes nothing.
                                if (this.connections.size() > 0) {
                                    if (connection.isConnected()) {
                                        connection.disconnect();
                                    }
                                    this.connections.remove(connection);
                                }
                                callBack.onConnectionFailed(address);
                            });

        } else {
            ApplicationLogManager.debug("scanLeDevice: device " + address + " not in connectable state, STATE was: " + state);
        }
    }

    public synchronized void disconnect(String address) {

        ApplicationLogManager.debug("Disconnecting from device: " + address);
        for (Connection connection : connections) {
            if (connection.getAddress().equals(address)) {
                connection.disconnect();
                // The break right after the removal stops the for-each loop, which would throw
                // ConcurrentModificationException if it went on after the list changed.
                connections.remove(connection);
                ApplicationLogManager.debug("Disconnected from device: " + address);
                break;
            }
        }
    }

    /**
     * True once at least one connection has finished setup and has not yet been removed.
     */
    public synchronized boolean hasConnection() {
        ApplicationLogManager.debug("ConnectionManager hasConnection: " + (this.connections.size() > 0));
        return this.connections.size() > 0;
    }
}
