/*
 * Connects the app's device layer to BLE scanning and a connection manager. Advertisements from
 * the packet relay are split into a pairing-mode stream and a data-mode stream. listen() and
 * startScan() subscribe to those streams, turn each result into a SmartInhalerDevice, record it in
 * SmartChat's device lists and post notifications. update() reacts to notifications from SmartChat
 * and the connection monitor; a BTH_CONNECT there calls connect(), whose callback stores the
 * connection that sendCommand() writes to and closeDeviceConnection() drops. The two cancel
 * subjects end the subscriptions, and closeInterface() undoes the constructor's registrations.
 */
package com.ixrovik.smartchat.comms;

import static android.bluetooth.BluetoothDevice.BOND_BONDED;
import static android.bluetooth.BluetoothDevice.BOND_NONE;

import device.DeviceInterface;

import com.ixrovik.smartchat.background.BackgroundPowerSaver;
import com.ixrovik.smartchat.background.PeriodicAlarmManager;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.services.JobSchedulerService;
import com.ixrovik.smartchat.simplechat.Connection;
import com.ixrovik.smartchat.simplechat.ConnectionManager;
import com.ixrovik.smartchat.simplechat.SimpleChat;
import com.garrira.model.BluetoothDeviceBondState;
import com.garrira.model.SmartInhalerDevice;

import app.sync.PacketRelay;

import bluetooth.inhaler.AdvertisementResult;
import bluetooth.inhaler.BleConnectionMonitor;
import bluetooth.inhaler.BleScanner;

import util.SmartchatPrefs;

import java.util.List;
import java.util.Observer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.subjects.PublishSubject;

public class SmartChatInterfaceBle extends DeviceInterface implements Observer {
  public static final String logTag = SmartChatInterfaceBle.class.getSimpleName();
  public final ConnectionManager simpleChatConnectionManager;
  public final Observable<AdvertisementResult> pairingModeDevices;
  public final Observable<AdvertisementResult> dataModeDevices;
  /**
   * Each onNext completes the takeUntil chains started by listen(), which unsubscribes their relay
   * subscriptions; the emitted value is ignored.
   */
  public final PublishSubject<Object> cancelListenSubject;
  /**
   * Same role for the chains started by startScan(), fired from cancelDiscovery().
   */
  public final PublishSubject<Object> cancelDiscoverySubject;
  public final BleConnectionMonitor bluetoothHelper;
  /**
   * Set only in connect()'s onConnected callback and cleared in closeDeviceConnection(); while it
   * is null, sendCommand() sends nothing to the inhaler.
   */
  public Connection connection ;
  /**
   * Guards listen() against subscribing a second set of chains; cancelListen() resets it.
   */
  public boolean listening;

  public SmartChatInterfaceBle() {

    cancelListenSubject = PublishSubject.create();
    cancelDiscoverySubject = PublishSubject.create();
    listening = false;
    ApplicationLogManager.debug(logTag, "We are on Android O, create SmartChatInterface for API level 26");

    SimpleChat.getInstance(SmartChat.CONTEXT);
    simpleChatConnectionManager = SimpleChat.getInstance(SmartChat.CONTEXT).getConnectionManager();
    // Both streams are cold, so nothing reaches the relay until listen() or startScan()
    // subscribes.
    pairingModeDevices = pairingModeObservable();
    dataModeDevices = newDataFoundObservable();
    BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(SmartChat.CONTEXT);

    new BleScanner();

    PeriodicAlarmManager periodicAlarmManager =
        PeriodicAlarmManager.getInstance(SmartChat.CONTEXT);
    periodicAlarmManager.scheduleDefaultAlarm();

    // Registers for SmartChat notifications, which arrive in update(); closeInterface() removes
    // it.
    SmartChat.getInstance().addObserver(this);

    // The monitor is also observed, so its connection and bond-state notifications reach update()
    // too.
    bluetoothHelper = new BleConnectionMonitor(SmartChat.CONTEXT);
    bluetoothHelper.addObserver(this);
    bluetoothHelper.startMonitoring();
  }

  @Override public void setUp() {

  }

  /**
   * Creates the instance on the first call and stores it in SmartChatInterface.instance; later
   * calls return whatever that field holds.
   */
  public static SmartChatInterface getInstance() {
    if (SmartChatInterface.instance == null) {
      SmartChatInterface.instance= new SmartChatInterfaceBle();
    }
    return SmartChatInterface.instance;
  }

  @Override public void cancelDiscovery() {
    ApplicationLogManager.debug(logTag, "cancelDiscovery");
    super.cancelDiscovery();
    cancelDiscoverySubject.onNext("");  // Stop future devices from being added in discovery mode.
  }

  @Override public void cancelListen() {
    ApplicationLogManager.debug(logTag, "cancelListen");
    listening = false;
    super.cancelListen();

    // Emitting completes both listen() chains; the MainThreadSubscription in each stream then
    // unsubscribes from the relay on the main thread.
    cancelListenSubject.onNext("");

  }

  /**
   * Disconnects by the stored address, then clears the field so later sends are skipped; a repeat
   * call only runs the superclass step.
   */
  @Override public void closeDeviceConnection() {
    super.closeDeviceConnection();
    if (connection != null) {
      simpleChatConnectionManager.disconnect(connection.getAddress());
      connection = null;
    }
  }

  /**
   * Stops monitoring first, ends both discovery and listen chains, detaches from SmartChat and
   * stops the scan before the superclass close runs.
   */
  @Override public void closeInterface() {
    bluetoothHelper.deleteObserver(this);
    bluetoothHelper.stopMonitoring();

    cancelDiscovery();
    cancelListen();

    SmartChat.getInstance().deleteObserver(this);

    SimpleChat.instance.stopScan();

    super.closeInterface();
  }

  @Override public void connect(final SmartInhalerDevice device) {
    // Nothing happens while the manager reports a connection, so repeated BTH_CONNECT
    // notifications do not open a second link.
    if(!simpleChatConnectionManager.hasConnection()){
      simpleChatConnectionManager.connect(device.address, new Connection.ConnectionCallBack() {
        @Override public void onDataReceived(byte[] data) {
          // Received bytes go to the dataManager of the shared instance.
          SmartChatInterface.getInstance().dataManager.onBytesReceived(data);
        }

        @Override public void onConnected(Connection newConnection) {
          ApplicationLogManager.debug(logTag,"Connected to device: "+ newConnection.getAddress()+" device:"+ device);
          // The superclass connect runs only after the link is up, and only then is the connection
          // stored for sendCommand().
          SmartChatInterfaceBle.super.connect(device);
          connection = newConnection;
        }

        @Override public void onConnectionFailed(String address) {
          ApplicationLogManager.debug(logTag,"Connected to device: "+ address+" device:"+ device+" Failed.");
          // A failure is passed to dataManager with the address; the connection field is left as
          // it was.
          SmartChatInterfaceBle.this.dataManager.onConnectionFailed(address);
        }

      });
    }
  }

  /*
  * Observing Bluetooth advertisement devices in Data Mode.
  * */
  public final Observable<AdvertisementResult> newDataFoundObservable() {
    // Each subscriber gets its own relay subscription that forwards only NEW_DATA_FOUND results;
    // unsubscribing the subscriber releases it.
    return Observable.create(subscriber -> {
      Subscription subscription = PacketRelay.getPacketRelay()
          .subscribe(result -> {
            if (result.result == BleScanner.AdvertisementType.NEW_DATA_FOUND) {
              subscriber.onNext(result);
            }
          });
      subscriber.add(new MainThreadSubscription() {
        @Override protected void onUnsubscribe() {
          subscription.unsubscribe();
        }
      });
    });
  }

  /*
  * Observing Bluetooth advertisement devices in Pairing Mode.
  * */
  public final Observable<AdvertisementResult> pairingModeObservable() {
    // Same pattern as newDataFoundObservable(), but only PAIRING_MODE results are forwarded.
    return Observable.create(subscriber -> {
      Subscription subscription = PacketRelay.getPacketRelay()
          .subscribe(result -> {
            if (result.result == BleScanner.AdvertisementType.PAIRING_MODE) {
              subscriber.onNext(result);
            }
          });
      subscriber.add(new MainThreadSubscription() {
        @Override protected void onUnsubscribe() {
          subscription.unsubscribe();
        }
      });
    });
  }

  @Override public void listen() {
    ApplicationLogManager.debug(logTag, "listen");

    // A second call while listening only logs a warning and returns, so duplicate subscriptions
    // are not made.
    if(listening){
      ApplicationLogManager.warn(logTag, "Bluetooth already listening.");
      return;
    }else{
      listening = true;
    }

    super.listen();

    // Both lists are cleared before subscribing, so only sightings from this session are recorded.
    SmartChat.getInstance().devices.clear();
    SmartChat.getInstance().pairedDevices.clear();

    // Every pairing-mode result appends a new entry, even when the same address is already listed.
    pairingModeDevices.takeUntil(cancelListenSubject).subscribe(advertisementResult -> {
              ApplicationLogManager.debug(logTag,
                  "scanLeDevice: found new Pairing Mode Device in Listening mode:" + advertisementResult.device.serialNumber);
              SmartInhalerDevice device = toInhalerDevice(advertisementResult);
              SmartChat.getInstance().devices.add(device);
              //Notifty the system with new Discovered Device.
              SmartChatInterface.getInstance().postNotification(
                  SmartChatNotification.create(SmartChatNotification.NotificationType.PAIR_MODE_DETECTED,"","", device));

            });

    dataModeDevices.takeUntil(cancelListenSubject).filter(dataModeResult -> {

      // A data-mode result passes only if its address equals one returned by getPairedDevices();
      // with an empty list, nothing passes.
      for (SmartInhalerDevice pairedDevice : SmartChat.getInstance().getPairedDevices()) {
        if (pairedDevice.address.equals(dataModeResult.device.address)) return true;

      }
      return false;

    }).subscribe(advertisementResult -> {
      ApplicationLogManager.debug(logTag,
          "scanLeDevice: found new Data Mode Device  in Listening mode:" + advertisementResult.device.serialNumber);
      SmartInhalerDevice device = toInhalerDevice(advertisementResult);
      // A device whose address is already paired-listed is not added again; in devices this
      // sighting replaces the earlier one. The BTH_CONNECT notification below reaches update(),
      // which calls connect() for it.
      if (indexOfAddress(SmartChat.getInstance().pairedDevices, device.address) < 0) {
        SmartChat.getInstance().pairedDevices.add(device);
      }
      // For example, if devices holds [A, B] and B is seen again, listed is 1 and entry 1 is
      // replaced, so the list still has two entries.
      int listed = indexOfAddress(SmartChat.getInstance().devices, device.address);
      if (listed < 0) {
        SmartChat.getInstance().devices.add(device);
      } else {
        SmartChat.getInstance().devices.set(listed, device);
      }
      //Notifty the system with new Discovered Device.
      SmartChatInterface.getInstance().postNotification(
          SmartChatNotification.create(SmartChatNotification.NotificationType.BTH_CONNECT,"","", device));

    });
  }

  /**
   * Stops the scan, then registers the bond receiver; it stays registered until update() sees a
   * BONDED or NONE bond state. The presence check only chooses which line is logged.
   */
  @Override public void pair(SmartInhalerDevice device) {
    ApplicationLogManager.debug(logTag,"Pairing with :" + device.serialNumber);
    SimpleChat.instance.stopScan();
    super.pair(device);
    bluetoothHelper.registerBondReceiver();
    if(SimpleChat.instance.isDevicePresent(device.address)){
      ApplicationLogManager.debug(logTag,"Pair successfully with :" + device.serialNumber);
    }else{
      ApplicationLogManager.warn(logTag,"Pair failed with :" + device.serialNumber);
    }
  }

  /**
   * The superclass step always runs; the command text is written to the inhaler only when a
   * connection is stored.
   */
  @Override public void sendCommand(SmartChatCommand command) {
    ApplicationLogManager.debug(logTag, "Ready to sendCommand: " + command.getCommandText());
    super.sendCommand(command);
    //Send the command to Inhaler
    if (connection != null) {
      connection.sendCommand(command.getCommandText());
    }
  }

  /**
   * Works like listen() but has no listening guard, ends on cancelDiscoverySubject and does not
   * filter data-mode results by the paired list. Both kinds of result are appended without a
   * duplicate check.
   */
  @Override public void startScan() {
    ApplicationLogManager.debug(logTag, "startScan");
    super.startScan();

    SmartChat.getInstance().devices.clear();
    SmartChat.getInstance().pairedDevices.clear();

    pairingModeDevices
        .takeUntil(cancelDiscoverySubject)
        .subscribe(advertisementResult -> {
          ApplicationLogManager.debug(logTag,"scanLeDevice: found new Pairing Mode Device in Discovery mode:"
                  + advertisementResult.device.serialNumber);
          SmartInhalerDevice device = toInhalerDevice(advertisementResult);
          SmartChat.getInstance().devices.add(device);
          //Notifty the system with new Discovered Device.
          SmartChatInterface.getInstance().postNotification(
              SmartChatNotification.create(SmartChatNotification.NotificationType.PAIR_MODE_DETECTED,"","", device));
          // Pairing-mode devices get both PAIR_MODE_DETECTED and DEVICE_ADDED; data-mode devices
          // get only DEVICE_ADDED.
          SmartChatInterface.getInstance().postNotification(
              SmartChatNotification.create(SmartChatNotification.NotificationType.DEVICE_ADDED,"","", device));

        });

    dataModeDevices
        .takeUntil(cancelDiscoverySubject)
        .subscribe(advertisementResult -> {
          ApplicationLogManager.debug(logTag,"scanLeDevice: found new Data Mode Device in Discovery mode:"
                  + advertisementResult.device.serialNumber);
          SmartInhalerDevice device = toInhalerDevice(advertisementResult);
          SmartChat.getInstance().devices.add(device);
          //Notifty the system with new Discovered Device.
          SmartChatInterface.getInstance().postNotification(
              SmartChatNotification.create(SmartChatNotification.NotificationType.DEVICE_ADDED,"","", device));

        });
  }

  /*This is Observers method and will get trigger everytime an observed object
  * (SmartChat or the Bluetooth connection monitor) changed!
  * */
  @Override public void update(final java.util.Observable observable, Object data) {
    // Only SmartChatNotification data is handled here; any other data goes straight to
    // super.update().
    if(data instanceof SmartChatNotification){
      SmartChatNotification dataObj = (SmartChatNotification) data;
      if(dataObj.type==SmartChatNotification.NotificationType.DEVICE_CONNECTED){
        ApplicationLogManager.debug(logTag,"DEVICE_CONNECTED, establish connection....");
      }
      if(dataObj.type==SmartChatNotification.NotificationType.DEVICE_DISCONNECTED){
        ApplicationLogManager.debug(logTag,"DEVICE_DISCONNECTED, close connection....");
        closeDeviceConnection();
      }
      if(dataObj.type==SmartChatNotification.NotificationType.BLUETOOTH_DISCONNECTED){
        ApplicationLogManager.debug(logTag,"BLUETOOTH_DISCONNECTED, close connection....");
        closeDeviceConnection();
      }
      if(dataObj.type==SmartChatNotification.NotificationType.BLUETOOTH_BOND_STATE_CHANGE){
        ApplicationLogManager.debug(logTag,"BLUETOOTH_BOND_STATE_CHANGE, ....");

        BluetoothDeviceBondState state = (BluetoothDeviceBondState)dataObj.payload;
        // A change from bonded to none only runs a presence check. It returns early, as do the two
        // branches below, so super.update() is skipped for those notifications.
        if(state.getPrevState()==BOND_BONDED && state.getCurrentState()==BOND_NONE){
          //On Android Device, When the bond removed from System.
          SimpleChat.instance.isDevicePresent(state.getDevice().getAddress());
          return;
        }
        // A final state releases the receiver that pair() registered and posts CONNECTION_STATUS
        // titled BLUETOOTH_BONDED with payload 1 for bonded or 0 for none; other states fall
        // through.
        if(state.getCurrentState()==BOND_BONDED){
          bluetoothHelper.unregisterBondReceiver();
          SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus("BLUETOOTH_BONDED", null,1));
          return;
        }else if(state.getCurrentState()==BOND_NONE){
          bluetoothHelper.unregisterBondReceiver();
          SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus("BLUETOOTH_BONDED", null,0));
          return;
        }
      }
      if(dataObj.type==SmartChatNotification.NotificationType.BTH_PAIR_SUCCESS ||
          dataObj.type==SmartChatNotification.NotificationType.BTH_PAIR_FAIL){
        ApplicationLogManager.info(logTag,"Bluetooth Pairing done "+ dataObj.type);
        // pair() stopped the scan, so it is restarted whether pairing succeeded or failed.
        SimpleChat.instance.restartForegroundScan();
      }
      if(dataObj.type==SmartChatNotification.NotificationType.SYNCH_COMPLETE){
        ApplicationLogManager.info(logTag,"Data Syncing done ");
      }
      if(dataObj.type==SmartChatNotification.NotificationType.BTH_CONNECT){
        // The payload is expected to be the SmartInhalerDevice that listen() posts with
        // BTH_CONNECT.
        connect((SmartInhalerDevice)dataObj.payload);
      }
      if(dataObj.type==SmartChatNotification.NotificationType.ADVERTISEMENT_RECEIVED){
        DateTime currentTime = DateTime.now(DateTimeZone.UTC);
        long lastUploadMillis = SmartchatPrefs.getLastUploadTime(SmartChat.CONTEXT);
        // Both values are epoch milliseconds. A job is scheduled only when at least
        // FIVE_MINUTES_MILLISECONDS have passed since the stored last upload; for example, 200000
        // ms since the last upload under a larger threshold logs 200 seconds instead.
        if(currentTime.getMillis()-lastUploadMillis>= Constants.FIVE_MINUTES_MILLISECONDS){
          JobSchedulerService.getInstance().scheduleJob();
        }else{
          long elipsed = ((currentTime.getMillis()-lastUploadMillis)/1000);
          ApplicationLogManager.info(logTag,"Less than 5 mins after last upload, elipsed:"+elipsed+" seconds");
        }
      }
    }

    super.update(observable,data);
  }

  /**
   * Linear scan that returns the first index whose non-null address equals the given one, or -1
   * when there is none.
   */
  private static int indexOfAddress(List<SmartInhalerDevice> list, String address) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).address != null && list.get(i).address.equals(address)) return i;
    }
    return -1;
  }

  /**
   * Builds a new object for each call, copies six advertisement fields and resets both log ids to
   * 0.
   */
  public final SmartInhalerDevice toInhalerDevice(AdvertisementResult advertisementResult) {
    SmartInhalerDevice smartInhalerDevice= new SmartInhalerDevice();;
    smartInhalerDevice.serialNumber = advertisementResult.device.serialNumber;
    smartInhalerDevice.batteryLevel = advertisementResult.device.batteryLevel;
    smartInhalerDevice.bluetoothDevice = advertisementResult.device.bluetoothDevice;
    smartInhalerDevice.address = advertisementResult.device.address;
    smartInhalerDevice.deviceName = advertisementResult.device.deviceName;
    smartInhalerDevice.hardwareModel = advertisementResult.device.hardwareModel;
    smartInhalerDevice.startLogId = 0;
    smartInhalerDevice.endLogId = 0;
    return smartInhalerDevice;
  }
}
