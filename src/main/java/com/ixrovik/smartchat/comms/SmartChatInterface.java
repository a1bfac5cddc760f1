/*
 * Base device interface that SmartChat forwards to. It holds the DataManager and CommandQueue
 * passed in by configure, tracks a process-wide ApplicationState and broadcasts every event
 * through SmartChat's Observable. Many transport methods are empty or return fixed values in this
 * class. configure must run before anything that touches dataManager, commandManager or
 * connectionManager. As an Observer, update resets data and commands when a device disconnects,
 * and closeInterface tears everything down and clears the static instance.
 */
package com.ixrovik.smartchat.comms;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.ixrovik.smartchat.data.ApplicationState;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerFeatureType;
import com.garrira.model.SmartinhalerReminder;
import com.garrira.model.Util;

import app.sync.DataManager;

import bluetooth.inhaler.PairingStateManager;

import location.LocationTracker;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import app.database.PairedDeviceDao;

public class SmartChatInterface implements Observer {
    public static final String TAG = SmartChatInterface.class.getSimpleName();
    public static int SMARTCHAT_INTERFACE_TYPE_UNDEFINED = 6876;
    public static int SMARTCHAT_INTERFACE_TYPE_BLUETOOTH_LE_26 = 500;
    /**
     * Static, so every instance shares the state; it outlives closeInterface, which sets it to
     * IDLE.
     */
    public static ApplicationState currentState = ApplicationState.IDLE;
    /**
     * Returned by getInstance; closeInterface sets it back to null.
     */
    public static SmartChatInterface instance = null;

    public DataManager dataManager;
    public CommandQueue commandManager;
    public PairingStateManager connectionManager;
    /**
     * Cleared by configure and cancelListen and set through setConnectionActive; listen leaves it
     * unchanged.
     */
    public boolean connectionActive = false;

    public SmartChatInterface() {
        // Location tracking starts at construction, before configure has supplied any managers.
        LocationTracker.startTracking();
    }

    public static SmartChatInterface getInstance() {
        return instance;
    }

    public void addCommands(SmartChatCommand... commands) {
        commandManager.enqueue(commands);
    }

    public void clearCommands() {
        commandManager.clear();
    }

    public ApplicationState applicationState() {
        return currentState;
    }

    public void cancelDiscovery() {
    }

    public void cancelListen() {
        ApplicationLogManager.debug("------ deregister network event listener -------");
        connectionActive = false;
    }

    public void cancelPendingReminder(String serialNumber) {
        dataManager.clearReminders(serialNumber);
    }

    public void closeDeviceConnection() {
        // Only a SCAN state drops to IDLE, leaving states such as LISTEN as they are, but the data
        // manager is reset in every case.
        if (currentState == ApplicationState.SCAN) {
            setApplicationState(ApplicationState.IDLE, TAG);
        }
        dataManager.reset();
    }

    public void closeInterface() {
        // Commands and data are cleared and listening is cancelled before the 300 ms wait. An
        // interrupt during the wait restores the thread's interrupt flag so callers can still see
        // it.
        commandManager.clear();
        dataManager.reset();
        cancelListen();
        try {
            Thread.sleep(300);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // After these fields are nulled, methods that use dataManager or commandManager throw
        // until configure runs again; the final state change still posts STATE_CHANGE.
        dataManager.currentDevice = null;
        dataManager = null;
        commandManager = null;
        connectionManager.stopListening();
        setApplicationState(ApplicationState.IDLE);
        instance = null;
    }

    public void configure(DataManager dataManager, CommandQueue commandManager) {
        this.dataManager = dataManager;
        this.commandManager = commandManager;
        // Each call creates a new PairingStateManager and resets connectionActive to false.
        connectionManager = new PairingStateManager();
        connectionActive = false;
    }

    public void connect(SmartInhalerDevice connectedDevice) {
        dataManager.currentDevice = connectedDevice;
    }

    public void dispose() {

    }

    public int getCommandQueueSize() {
        return commandManager.pendingCount();
    }

    @Deprecated
    public SmartInhalerDevice getCurrentDevice() {
        // Copies the current device's fields into a new object, including three feature states, so
        // callers get a separate instance; throws NullPointerException if no device is current.
        return new SmartInhalerDevice(dataManager.currentDevice.serialNumber,
                dataManager.currentDevice.batteryLevel,
                dataManager.currentDevice.deviceClock,
                dataManager.currentDevice.startLogId, dataManager.currentDevice.endLogId,
                dataManager.currentDevice.firmwareVersion,
                dataManager.currentDevice.deviceName,
                dataManager.currentDevice.totalLogs,
                dataManager.currentDevice.utcOffsetInMilliseconds,
                dataManager.currentDevice.batteryVoltage,
                dataManager.currentDevice.medicationName,
                dataManager.currentDevice.hardwareVersion,
                dataManager.currentDevice.getFeatureState(SmartinhalerFeatureType.REMINDERS),
                dataManager.currentDevice.getFeatureState(SmartinhalerFeatureType.INHALATION_DETECTION),
                dataManager.currentDevice.getFeatureState(SmartinhalerFeatureType.ORIENTATION_DETECTION),
                dataManager.currentDevice.hardwareModel,
                dataManager.currentDevice.connectionErrorDetected,
                dataManager.currentDevice.allRawDeviceData,
                dataManager.currentDevice.type
        );
    }

    public SmartinhalerReminder getCurrentReminder(String serialNumber) {
        // Return the current reminder
        return dataManager.getActiveReminder(serialNumber);
    }

    public SmartInhalerDevice getDeviceByAddress(String address) {
        return null;
    }

    public List<SmartInhalerLog> getLogData(String serialNumber, int startLogEntry, int maximumLogsToTransfer, boolean forceRefresh) {
        return dataManager.fetchLogs(serialNumber, startLogEntry, maximumLogsToTransfer, forceRefresh);
    }

    public Set<String> getPairedDeviceAddresses() {
        return dataManager.getPairedAddresses();
    }

    public List<SmartInhalerDevice> getPairedDevices() {
        return dataManager.getPairedDevices();
    }

    public List<SmartInhalerLog> getPhysioParamLogsForDevice(String serialNumber, int startLogEntry, int maximumLogsToTransfer, boolean useCache) {
        return dataManager.fetchStoredLogs(serialNumber, startLogEntry, maximumLogsToTransfer, useCache);
    }

    /**
     * @return The state of the interface
     */
    public boolean isInterfaceReady() {
        return true;
    }

    public boolean isConnectionActive() {
        return this.connectionActive;
    }

    public boolean isDevicePaired(SmartInhalerDevice device) {
        return false;
    }

    public boolean isReminderSupported(String serialNumber) {
        return dataManager.isReminderSupported(serialNumber);
    }

    public void listen() {
        ApplicationLogManager.debug("++++++ register network event listener +++++++");
        // Setting LISTEN also posts STATE_CHANGE; connectionActive is left unchanged.
        setApplicationState(ApplicationState.LISTEN, TAG);
    }

    public void onDestroy() {

    }

    public void pair(SmartInhalerDevice newDevice) {
        // The device becomes current before BTH_PAIR_START is posted, so observers reacting to
        // that event can read it from the data manager.
        dataManager.currentDevice = newDevice;
        ApplicationLogManager.appLog("++++++ Pairing start +++++++");
        SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.BTH_PAIR_START));
    }

    public void postNotification(SmartChatNotification event) {
        // The first call only sets SmartChat's changed flag through its override. Without it, the
        // second call would reach no observer, and that second call clears the flag again.
        SmartChat.getInstance().notifyObservers();
        SmartChat.getInstance().notifyObservers(event);
    }

    public void postNotificationMessage(String title, String message) {
        postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.MESSAGE, title, message, null));
    }

    public void postNotificationWithTitleAndDescription(SmartChatNotification.NotificationType eventType, String disconnectedDevice, String title) {
        postNotification(SmartChatNotification.create(eventType, disconnectedDevice, title, null));
    }

    public void prepareDevice() {

    }

    public boolean removePairedDevices() {
        return false;
    }

    public void resetState() {

    }

    public void refresh() {

    }

    public void sendCommand(SmartChatCommand command) {
        // Resets the parser and posts COMMAND_PRE_SEND; the command argument itself is not used in
        // this class.
        dataManager.parser.reset();
        SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.COMMAND_PRE_SEND));
    }

    public void sendQueuedCommands() {

    }

    public void setApplicationState(ApplicationState newState) {
        setApplicationState(newState, TAG);
    }

    public void setApplicationState(ApplicationState newState, String sender) {
        // Every call posts STATE_CHANGE, even when the new state equals the current one.
        ApplicationLogManager.debug("State changed from : " + currentState + " To : " + newState + " sent from " + sender);
        currentState = newState;
        postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.STATE_CHANGE));
    }

    public void setBackgroundMode(boolean isBackground) {

    }

    public void setConnectionActive(boolean connectionActive) {
        this.connectionActive = connectionActive;
    }

    public void setServiceActivityContext() {

    }

    public void setServiceActivityContext(Intent i) {

    }

    public void startScan() {

    }

    public void stopScan() {

    }

    public boolean unpair(String serialNumber) {

        try {
            // Deletes the pairing by serial through SmartChat.CONTEXT. Only a corrupt database is
            // caught and reported as false; any other exception propagates to the caller.
            PairedDeviceDao dao = new PairedDeviceDao(SmartChat.CONTEXT);
            dao.deleteBySerialNumber(serialNumber);

            return true;
        } catch (SQLiteDatabaseCorruptException e) {
            ApplicationLogManager.error("Unpair device failed due to : " + e.getMessage());
            return false;
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // Only SmartChatNotification payloads are handled. On DEVICE_DISCONNECTED, data and queued
        // commands are dropped unless isReconnecting is true, and since it returns false here the
        // reset always runs.
        if (data instanceof SmartChatNotification) {
            SmartChatNotification event = (SmartChatNotification) data;
            switch (event.type) {
                case BLUETOOTH_CONNECTED:
                    // Intentionally empty
                    break;
                case DEVICE_DISCONNECTED:
                    ApplicationLogManager.info("Disconnected event received.");

                    if (isReconnecting()) {
                        return;
                    }

                    ApplicationLogManager.info("Resetting dataManager and commandManager");
                    dataManager.reset();
                    commandManager.clear();
                    break;
                default:
                    break;
            }
        }
    }

    public final boolean isReconnecting () {
        return false;
    }

    public boolean updateReminder(SmartinhalerReminder reminder) {

        // The timestamp is set on the caller's object before validation, so it changes even when
        // validation fails.
        reminder.setTimestamp(Util.GetCurrentUtcTimeInString());

        return dataManager.validateAndUpdateReminder(reminder);
    }

}
