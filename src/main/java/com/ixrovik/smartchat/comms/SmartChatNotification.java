package com.ixrovik.smartchat.comms;

/**
 * Message passed through the observer chain. What payload holds depends on type, e.g.
 * BluetoothDeviceBondState for BLUETOOTH_BOND_STATE_CHANGE, or SmartInhalerDevice for BTH_CONNECT.
 */
public class SmartChatNotification {

  public enum StatusType {
    DOWNLOADING_LOGS("Downloading Logs");

    private final String value;
    StatusType(String typeValue) {
      this.value = typeValue;
    }

    public String getValue() {
      return value;
    }

  }

  // Offsets of notifications sent by SmartChat
  public enum NotificationType{
    // State changed for SmartChat
    STATE_CHANGE(0),
    // Status messages for the user
    MESSAGE(100),
    USB_STATUS(110),
    // Device added to the device list
    DEVICE_ADDED(210),
    DEVICE_CONNECTING(215),
    // Connection established
    DEVICE_CONNECTED(220),
    DEVICE_DISCONNECTED(650),
    // Device has just started discovery to find all nearby devices
    DEVICE_DISCOVERY(550),
    // Device discovery has stopped after timeout or user initiated scan cancel
    SCAN_COMPLETE(560),
    PAIR_MODE_DETECTED(570),
    // log synch activity has completed
    SYNCH_COMPLETE(580),
    REMINDER_SET(581),
    REMINDER_SET_FAIL(582),
    // Command ready to send
    COMMAND_READY(310),
    // Command has been updated before send
    COMMAND_PRE_SEND(311),
    // Command sent to the device
    COMMAND_SENT(315),
    // The command re-sent
    COMMAND_RESEND(316),
    // Log list has been completed
    LOGS_UPDATED(400),
    CLOCK_SET(410),
    BLUETOOTH_BONDING(710),
    BLUETOOTH_BOND_STATE_CHANGE(720),
    INITIATE_POST_BOND_PROCESS(725),
    // Connection State update (On / Off)
    CONNECTION_STATUS(800),
    BLUETOOTH_CONNECTED(810),
    BLUETOOTH_DISCONNECTED(815),
    TIMER_START(817),
    // Reconnect Timer Complete
    TIMER_COMPLETE(820),
    BLUETOOTH_ON(830),
    BLUETOOTH_OFF(831),
    ADVERTISEMENT_RECEIVED(850),
    // Network connected
    NETWORK_CONNECTED(900),
    // Interface type changed
    INTERFACE_CHANGED(50),
    REMOVE_BOND(941),
    CREATE_BOND(942),
    REMOVE_BOND_COMPLETE(943),
    BOND_RESULT(944),
    // Bonding Events
    BTH_PAIR_SUCCESS(950),
    BTH_PAIR_FAIL(955),
    BTH_PAIR_START(960),
    BLUETOOTH_LISTEN_FAIL(970),
    BLE_GATT_ERROR(1001),
    BLE_CONNECTION_TIMEOUT(1002),
    BLE_CONNECTION_FAIL(1003),
    BTH_CONNECT(1004),
    BACKGROUND_MODE_ACTIVE(1005),
    BACKGROUND_MODE_INACTIVE(1006),
    LISTEN_STATE_RESET(1007),
    UNDEFINED(133);

    private final int value;

    NotificationType(int typeValue) {
      this.value = typeValue;
    }

    public int getValue() {
      return value;
    }
  }

  public NotificationType type;

  public String title;
  public String details;
  public Object payload;

  public SmartChatNotification(NotificationType type, String title, String details, Object payload) {
    this.type = NotificationType.UNDEFINED;
    this.type = type;
    this.title = title;
    this.details = details;
    this.payload = payload;
  }

  /**
   * Always of type CONNECTION_STATUS; the BLE interface passes 1 or 0 as payload.
   */
  public static SmartChatNotification createWithConnectionStatus(String title, String details, Object payload) {
    return new SmartChatNotification(NotificationType.CONNECTION_STATUS, title, details, payload);
  }

  public static SmartChatNotification createWithTimer(ConnectionTimer.TimerState payload) {
    return new SmartChatNotification(NotificationType.TIMER_COMPLETE, "", null, payload);

  }

  /**
   * Only title is defaulted to ""; details and payload may stay null.
   */
  public static SmartChatNotification create(NotificationType type, String title, String details,
                                      Object payload) {
    if (title == null) {
      title = "";
    }
    return new SmartChatNotification(type, title, details, payload);
  }

  /**
   * Has an empty title and null details and payload.
   */
  public static SmartChatNotification create(NotificationType type) {
    return new SmartChatNotification(type, "", null, null);
  }
}
