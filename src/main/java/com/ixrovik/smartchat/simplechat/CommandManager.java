/*
 * Writes text commands to one BLE characteristic through RxBleService and republishes each command
 * on a subject once its write succeeds. sendCommand uses the connection and characteristic given
 * to the constructor, while writeCommand takes them as arguments.
 */
package com.ixrovik.smartchat.simplechat;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.ble.RxBleService;
import com.polidea.rxandroidble3.RxBleConnection;

import java.util.UUID;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CommandManager {

    public final RxBleService rxBleService;
    public final RxBleConnection connection;
    public final UUID characteristicUuid;
    /**
     * A PublishSubject gives each subscriber only the commands written after it subscribed, and
     * failed writes are logged but never emitted here.
     */
    public PublishSubject<String> responseSubject = PublishSubject.create();

    public CommandManager(RxBleService rxBleService, RxBleConnection connection, UUID characteristicUuid) {
        this.rxBleService = rxBleService;
        this.connection = connection;
        this.characteristicUuid = characteristicUuid;
    }

    public void writeCommand(RxBleConnection connection, UUID characteristicUuid, final String command) {
        // take(1) ends the write after its first result, so each command is logged and published
        // at most once.
        rxBleService.writeCharacteristic(connection, characteristicUuid, command)
                .take(1)
                .subscribe(
                        bytes -> {
                            ApplicationLogManager.debug("onCommandSent: " + new String(bytes) + " command: " + command);
                            responseSubject.onNext(command);
                        },
                        throwable -> ApplicationLogManager.debug("onCommandFailure: " + command));
    }

    public Observable<String> getResponseSubject() {
        return responseSubject;
    }

    public void sendCommand(String command) {
        writeCommand(connection, characteristicUuid, command);
    }
}
