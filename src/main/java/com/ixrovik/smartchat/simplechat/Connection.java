/*
 * Manages one BLE link: it connects, enables notifications on the notify characteristic and, once
 * both are ready, builds a CommandManager for the write characteristic and sends the request-all
 * command. connectionObservable is used by setupConnection, by the notification pipeline and by
 * the zip in connect, and every one of them ends when disconnectSubject emits. Notification bytes
 * are logged and passed to the callback. sendCommand only works after onConnectionReady has set
 * commandManager.
 */
package com.ixrovik.smartchat.simplechat;

import android.bluetooth.BluetoothDevice;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.ble.RxBleService;
import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDevice;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class Connection {

    public static final UUID WRITE_UUID = UUID.fromString("f1a42261-aa44-11e2-9e96-0800200c9a66");
    public static final UUID NOTIFY_UUID = UUID.fromString("f1a42262-aa44-11e2-9e96-0800200c9a66");

    public final BluetoothDevice bluetoothDevice;
    public final RxBleService rxBleService;
    public final ConnectionCallBack callBack;
    public final RxBleDevice rxBleDevice;
    /**
     * Built once in the constructor and cut off by takeUntil(disconnectSubject), so every chain
     * built from it stops on disconnect.
     */
    public Observable<RxBleConnection> connectionObservable;
    public PublishSubject<Void> disconnectSubject = PublishSubject.create();
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public CommandManager commandManager;
    /**
     * Set only when onConnectionReady has run, and cleared by disconnect.
     */
    public boolean connected;

    public Connection(BluetoothDevice bluetoothDevice, RxBleService rxBleService, ConnectionCallBack callBack) {
        this.bluetoothDevice = bluetoothDevice;
        this.rxBleService = rxBleService;
        this.callBack = callBack;

        rxBleDevice = rxBleService.getBleDevice(bluetoothDevice.getAddress());

        connectionObservable = rxBleService.connect(rxBleDevice)
                .takeUntil(disconnectSubject);
    }

    public interface ConnectionCallBack {
        void onConnected(Connection connection);

        void onConnectionFailed(String address);

        void onDataReceived(byte[] bytes);
    }

    public void sendCommand(final String command) {
        commandManager.sendCommand(command);
    }

    public Observable<RxBleConnection> connect() {
        // The high-priority request is subscribed before notifications are set up; doOnNext then
        // installs the CommandManager for each connection the zip emits.
        setupConnection();
        return activateNotifications()
                .doOnNext(this::onConnectionReady);
    }

    public final void onConnectionSuccess(RxBleConnection connection) {
        ApplicationLogManager.debug("onConnectionRequested success: " + connection);
    }

    public final void onConnectionReady(RxBleConnection connection) {
        final UUID writeUuid = WRITE_UUID;

        ApplicationLogManager.debug("writing to characteristic: " + writeUuid);
        this.commandManager = new CommandManager(rxBleService, connection, writeUuid);
        this.commandManager.sendCommand(Command.getRequestAll());
        this.connected = true;

    }

    public final Observable<RxBleConnection> activateNotifications() {
        // For each connection this subscribes to the notify characteristic, which emits an inner
        // stream of byte arrays. It waits 500 ms and shares the result, so the internal subscriber
        // and the zip below use one upstream subscription instead of setting up notifications
        // twice.
        Observable<Observable<byte[]>> notificationDone =
                connectionObservable
                        .doOnNext(connection -> ApplicationLogManager.debug("activating notifications on characteristic: " + NOTIFY_UUID))
                        .flatMap(connection -> rxBleService.subscribeNotifications(connection, NOTIFY_UUID))
                        .doOnNext(notificationObservable -> ApplicationLogManager.debug("activated notifications on characteristic: " + NOTIFY_UUID))
                        .delay(500, TimeUnit.MILLISECONDS)
                        .share(); // <-- notice there is .share() operator here

        // Flattening the inner stream routes every received byte array to onNotificationReceived,
        // and the subscription is stored so disconnect can clear it.
        subscriptions.add(notificationDone.flatMap((Func1<Observable<byte[]>, Observable<byte[]>>) byteObservable -> byteObservable)
                .subscribe(this::onNotificationReceived, this::onNotificationSetupError));

        // zip pairs each connection with its notification-ready signal, so the returned stream
        // emits the connection only after notifications are active and the 500 ms delay has
        // passed.
        return Observable.zip(connectionObservable, notificationDone, (connection, observable) -> connection);
    }

    public void disconnect() {
        this.connected = false;
        // Emitting here ends every takeUntil chain built on connectionObservable before the stored
        // subscriptions are cleared.
        disconnectSubject.onNext(null);
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
            subscriptions = null;
        }
    }

    public String getAddress() {
        return bluetoothDevice.getAddress();
    }

    public final void setupConnection() {
        // The connection is requested with high priority; errors from the connection or from that
        // request reach onConnectionError.
        subscriptions.add(connectionObservable
                .flatMapCompletable(connection -> rxBleService.requestHighPriority(connection))
                .subscribe(this::onConnectionSuccess, this::onConnectionError));
    }

    public final void onNotificationSetupError(Throwable throwable) {
        ApplicationLogManager.error("Notification Setup Failure : " + throwable.getMessage());
    }

    public boolean isConnected() {
        return connected;
    }

    public final void onConnectionError(Throwable throwable) {
        ApplicationLogManager.error("onConnectionRequested failed: " + throwable);
    }

    public final void onNotificationReceived(byte[] bytes) {
        // The bytes are decoded with the platform charset only for the log, and the raw array goes
        // to the callback.
        ApplicationLogManager.debug("onNotificationReceived: " + new String(bytes));
        callBack.onDataReceived(bytes);
    }

}
