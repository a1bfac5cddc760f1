/*
 * Drives one device sync session and answers queries over the stored data. Bytes go through
 * onBytesReceived into the FrameParser, which hands each finished response string to update();
 * handleResponse then branches on the XML root element. Each branch queues the next device
 * commands: address, then device info, then the clock, reminder and log-download steps, and
 * finally clearing the device's data flag. The session state is shared by every branch:
 * currentDevice, the log-id cursors nextLogId and targetLogId, the progress counters, and the
 * flags reminderSetPending and clearingData. reset() clears the cursors, counters and reminder
 * flag for the next session. The remaining methods check, normalise and merge reminders, and
 * return stored logs only while the license is not Inactive and the device model is on the build's
 * allow-list.
 */
package app.sync;

import com.ixrovik.smartchat.BuildConfig;
import com.ixrovik.smartchat.comms.ConnectionTimer;
import com.ixrovik.smartchat.comms.Constants;
import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.comms.SmartChatCommand;
import com.ixrovik.smartchat.comms.SmartChatCommand.CommandType;
import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.ixrovik.smartchat.comms.SmartChatNotification;
import com.ixrovik.smartchat.comms.SmartChatNotification.NotificationType;
import com.ixrovik.smartchat.comms.SmartChatNotification.StatusType;
import com.ixrovik.smartchat.data.ApplicationState;
import com.ixrovik.smartchat.exceptions.ReminderUpdateException;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.services.JobSchedulerService;
import com.garrira.model.Alarm;
import com.garrira.model.Alarm.AlarmType;
import com.garrira.model.LogType;
import com.garrira.model.MedicationLog;
import com.garrira.model.MedicationLogSyncInfo;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerFeatureState;
import com.garrira.model.SmartinhalerFeatureType;
import com.garrira.model.SmartinhalerInfo;
import com.garrira.model.SmartinhalerReminder;
import com.garrira.model.SmartinhalerReminder.ReminderStatus;
import com.garrira.model.Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.database.AdvertisementDao;
import app.database.AdvertisementRepository;
import app.database.DeviceInfoDao;
import app.database.DeviceInfoRepository;
import app.database.LicenseDao;
import app.database.LicenseRepository;
import app.database.LogDataSource;
import app.database.MedicationLogRepository;
import app.database.PairedDeviceDao;
import app.database.PhysiologicalLogDao;
import app.database.PhysiologicalLogRepository;
import app.database.ReminderRepository;
import app.database.SmartinhalerReminderDao;
import app.database.TimeUtil;
import inhaler.decode.LogConverter;
import license.LicenseStatus;
import model.StoredAdvertisement;
import app.device.LogTypeRegistry;
import util.MacAddressFormatter;
import sync.SyncThread;
import xml.XmlParser;

/**
 * Implements Observer so that the FrameParser held in parser can push each completed response
 * string into update().
 */
public class DataManager implements Observer{
	public final String tag = "DataManager";
	/**
	 * Paired-device cache. The repository constructor leaves it null, so handleResponse (ALL_DATA
	 * and ADV_CLRF), getPairedDevices, getPairedAddresses, removeDevice and onConnectionFailed
	 * need an instance built with the no-argument constructor.
	 */
	public final PairedDeviceDao deviceCache;
	/**
	 * Store for raw device logs: handleResponse inserts each parsed batch, queueLogDownload reads
	 * the last sync point, the data-flag clear marks the sync, and the query methods read logs
	 * back.
	 */
	public final MedicationLogRepository logStore;
	public final DeviceInfoRepository deviceInfoStore;
	public final ReminderRepository reminderStore;
    public final AdvertisementRepository statusStore;
	/**
	 * Assembles received bytes into responses. Only the no-argument constructor subscribes this
	 * object to it, so only that instance gets update() calls from it.
	 */
	public final FrameParser parser = new FrameParser();
	public final LicenseRepository licenseChecker;
    /**
     * Receives the converted logs written by fetchStoredLogs. It is null when the repository
     * constructor is used.
     */
    public final PhysiologicalLogRepository medicationLogStore;
	
	/**
	 * The device of the current connection. parseDevice replaces it, and nearly every handler and
	 * helper dereferences it without a null check; handleResponse is the only method that checks
	 * it.
	 */
	public SmartInhalerDevice currentDevice;

	/**
	 * Id of the first log not yet requested. 0 means not yet seeded: queueLogDownload then starts
	 * from the device's startLogId, and it moves the id forward by logBatchSize for each command
	 * it queues.
	 */
	public int nextLogId = 0;
	/**
	 * Last log id of the window being downloaded, capped at nextLogId + logWindowSize.
	 */
	public int targetLogId = 0;
	/**
	 * Number of new logs for this session. It is computed once, while still 0, and is the
	 * denominator of the download progress percentage.
	 */
	public int totalNewLogs = 0;
	/**
	 * Running count of logs parsed from LOG_DATA responses during this session.
	 */
	public int downloadedLogs = 0;
	
	/**
	 * Set when a REMDRS_SET response has no error. The REMDRS_EN branch reads it to decide whether
	 * to record the applied reminder.
	 */
	public boolean reminderSetPending = false;
    /**
     * Set by startDataClear so that the next ALL_DATA response queues CLEAR_DATA_FLAG instead of
     * starting a sync. The ADV_CLRF branch clears it; reset() leaves it alone.
     */
    public boolean clearingData = false;
    
	/**
	 * Largest span of log ids that one queueLogDownload call covers.
	 */
	public static int logWindowSize = 200;
	/**
	 * Number of log ids requested by each get-logs command.
	 */
	public static int logBatchSize = 20;

    /**
     * A device clock whose year is this value or earlier counts as stale and not set.
     */
    public static int minValidYear = 2005;
    
	/**
	 * Builds the object over supplied repositories. deviceCache and medicationLogStore stay null
	 * and the parser is not subscribed, so only the reminder, log-query and status methods that
	 * avoid those fields work here.
	 */
	public DataManager(DeviceInfoRepository deviceInfoRepo, MedicationLogRepository logRepo, SmartInhalerDevice currentDev, ReminderRepository remRepo, AdvertisementRepository repo, LicenseRepository licenseRepository){
        deviceCache = null;
        medicationLogStore = null;
		logStore = logRepo;
        deviceInfoStore = deviceInfoRepo;
		currentDevice = currentDev;
        reminderStore = remRepo;
        licenseChecker = licenseRepository;
        statusStore = repo;
	}
	
	public DataManager(){
		// Subscribes to the parser before any bytes can arrive, so every completed response
		// reaches update().
		parser.addObserver(this);
		// All stores are DAO implementations built on the application context held in
		// SmartChat.CONTEXT.
		deviceCache = new PairedDeviceDao(SmartChat.CONTEXT);
		logStore = new LogDataSource(SmartChat.CONTEXT);
        medicationLogStore = new PhysiologicalLogDao(SmartChat.CONTEXT);
        deviceInfoStore = new DeviceInfoDao(SmartChat.CONTEXT);
		reminderStore = new SmartinhalerReminderDao(SmartChat.CONTEXT);
        statusStore = new AdvertisementDao(SmartChat.CONTEXT);
		licenseChecker = new LicenseDao(SmartChat.CONTEXT);
		SyncThread.getInstance();

	}

    /**
     * Builds a device from the first ALL_DATA element and makes it currentDevice. Tags read with
     * item(0) directly are required, because a missing one leaves item(0) null and the call on it
     * throws. UTC_OFFSET, VOLTAGE, DRUG and MODEL_NUM fall back to "", and INHALE_EN and ORIEN_EN
     * fall back to deviceInfoToState(0, null). The Bluetooth link or address carries over from the
     * previous currentDevice, which must therefore be non-null. An empty response, or a document
     * with no ALL_DATA element, returns null and leaves currentDevice unchanged.
     */
    public SmartInhalerDevice parseDevice(String response){
        ApplicationLogManager.debug(tag, response);

        if(response.equals("")){
            return null;
        }

        SmartInhalerDevice dev = null;
        XmlParser parser = new XmlParser();
        Document doc = parser.parse(response);
        doc.getDocumentElement().normalize();
        // Only the first ALL_DATA element is used; any later ones are ignored.
        NodeList nList = doc.getElementsByTagName("ALL_DATA");
        ApplicationLogManager.debug("Nodelist created: " + nList.getLength());
        if(nList.getLength() < 1){
            return null;
        }

        {
            Node node = nList.item(0);
            // If the first node is not an element, dev stays null and the method returns null
            // without touching currentDevice.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element nodeElement = (Element) node;
                // The REM element adds its match count and its SUPPORTED and EN child texts
                // through getChildText. A missing REM makes getChildText read item(0) of an empty
                // list. The full response text is also stored on the device.
                dev = new SmartInhalerDevice(
                    nodeElement.getElementsByTagName("GLOB_UID").item(0).getTextContent(),
                    Integer.parseInt(nodeElement.getElementsByTagName("BATTLEV").item(0).getTextContent()),
                    Util.ConvertStringToDate(nodeElement.getElementsByTagName("RTC_TIME").item(0).getTextContent()),
                    Integer.parseInt(nodeElement.getElementsByTagName("START_LOGID").item(0).getTextContent()),
                    Integer.parseInt(nodeElement.getElementsByTagName("END_LOGID").item(0).getTextContent()),
                    nodeElement.getElementsByTagName("SVER").item(0).getTextContent(),
                    nodeElement.getElementsByTagName("NAME").item(0).getTextContent(),
                    Integer.parseInt(nodeElement.getElementsByTagName("NUM_LOGS").item(0).getTextContent()),
                    nodeElement.getElementsByTagName("UTC_OFFSET").getLength() > 0 ? nodeElement.getElementsByTagName("UTC_OFFSET").item(0).getTextContent() : "",
                    nodeElement.getElementsByTagName("VOLTAGE").getLength() > 0 ? nodeElement.getElementsByTagName("VOLTAGE").item(0).getTextContent() : "",
                    nodeElement.getElementsByTagName("DRUG").getLength() > 0 ? nodeElement.getElementsByTagName("DRUG").item(0).getTextContent() : "",
                    nodeElement.getElementsByTagName("HVER").item(0).getTextContent(),
                    SmartInhalerDevice.deviceInfoToState(nodeElement.getElementsByTagName("REM").getLength(), getChildText(nodeElement.getElementsByTagName("REM"), "SUPPORTED"), getChildText(nodeElement.getElementsByTagName("REM"), "EN"))	,
                    nodeElement.getElementsByTagName("INHALE_EN").getLength() > 0 ? SmartInhalerDevice.deviceInfoToState(nodeElement.getElementsByTagName("INHALE_EN").getLength(), nodeElement.getElementsByTagName("INHALE_EN").item(0).getTextContent()) : SmartInhalerDevice.deviceInfoToState(0, null),
                    nodeElement.getElementsByTagName("ORIEN_EN").getLength() > 0 ? SmartInhalerDevice.deviceInfoToState(nodeElement.getElementsByTagName("ORIEN_EN").getLength(), nodeElement.getElementsByTagName("ORIEN_EN").item(0).getTextContent()) : SmartInhalerDevice.deviceInfoToState(0, null),
                    nodeElement.getElementsByTagName("MODEL_NUM").getLength() > 0 ? nodeElement.getElementsByTagName("MODEL_NUM").item(0).getTextContent() : "",
                    false,
                    response,
                    nodeElement.getElementsByTagName("TYPE").item(0).getTextContent());
                    // A live Bluetooth device supplies the address. Otherwise the address already
                    // stored on the previous device is kept, for example the one taken from an
                    // earlier IEEE_ADDR response.
                    if (currentDevice.bluetoothDevice != null) {
                        dev.address = currentDevice.bluetoothDevice.getAddress();
                        dev.bluetoothDevice = currentDevice.bluetoothDevice;
                    } else {
                        dev.address = currentDevice.address;
                    }
                    
                    // From here on every handler sees the newly parsed values, such as endLogId,
                    // deviceClock and utcOffsetRaw.
                    currentDevice = dev;
                }

            
        }

        return dev;
    }

	/**
	 * Returns false, without throwing, when the serial has no stored device info or that info
	 * reports no reminder support. Otherwise validateReminder throws on bad input. Each alarm time
	 * is then moved into its half of the day, a placeholder is added for every missing type, and
	 * the result of reminderStore.save is returned.
	 */
	public boolean validateAndUpdateReminder(SmartinhalerReminder reminder){
		if(!isReminderSupported(reminder.getSerialNumber()))
			return false;
		
		validateReminder(reminder);
		
		// validateReminder already allows at most one alarm per type, so every count here ends as
		// 0 or 1.
		HashMap<Integer, Integer> alarmCounter = new HashMap<Integer, Integer>();
		alarmCounter.put(AlarmType.WeekdayAm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekdayPm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekendAm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekendPm.getValue(), 0);
		
		// count the alarms per type and move each alarm time into its half of the day
		for(int i = 0; i < reminder.getAlarms().size(); i++){
			int countResult = alarmCounter.get(reminder.getAlarms().get(i).getAlarmType().getValue());
			alarmCounter.put(reminder.getAlarms().get(i).getAlarmType().getValue(), ++countResult);
			
			ApplicationLogManager.debug(tag, "alarm " + reminder.getAlarms().get(i).getAlarmType().getValue() + " isEnabled:" + reminder.getAlarms().get(i).isEnabled());

			// AM alarms are kept below 1200
			if(reminder.getAlarms().get(i).getAlarmType().getValue() == AlarmType.WeekdayAm.getValue() ||
					reminder.getAlarms().get(i).getAlarmType().getValue() == AlarmType.WeekendAm.getValue()){
				// Example: an AM alarm at "1330" becomes "0130", and "0900" stays as it is.
				reminder.getAlarms().get(i).setAlarmTime(shiftTimeOfDay(reminder.getAlarms().get(i).getAlarmTime(), true));
			// PM alarms are kept at 1200 or later
			}else{
				// Example: a PM alarm at "0730" becomes "1930", and "1800" stays as it is.
				reminder.getAlarms().get(i).setAlarmTime(shiftTimeOfDay(reminder.getAlarms().get(i).getAlarmTime(), false));
			}
		}
		
		// add a disabled alarm for every type that has none
		for(Integer key: alarmCounter.keySet()){
			// The type is looked up by position in AlarmType.values(), so this relies on each
			// type's value matching its ordinal.
			if(alarmCounter.get(key) == 0){
				// The placeholder has dose -1 and time "0000". mergeReminderDoses later overwrites
				// dose and time only on alarms whose dose is -1.
				reminder.addAlarm(new Alarm(AlarmType.values()[key],-1,"0000"));
			}
				
		}
		
		reminder.enableReminder(reminder.isEnabled());

		// Whatever the reminder store reports for the save is the method's result.
		return reminderStore.save(reminder);

	}

	
    // Throw exception when Serial Number is null or Alarm settings are invalid
	public final void validateReminder(SmartinhalerReminder reminder){
		// The checks run in this order, so the first failure picks the error code. For example,
		// five alarms report ALARMS_OVERFLOW before duplicates are looked at.
		if(reminder.getSerialNumber() == null || reminder.getSerialNumber().equals("")){
			throw new ReminderUpdateException(ReminderUpdateException.EMPTY_SERIAL_NUMBER);
		}
		
		if(reminder.getAlarms() == null){
			throw new ReminderUpdateException(ReminderUpdateException.NULL_ALARMS);
		}
		
		if(reminder.getAlarms().size() < 1){
			throw new ReminderUpdateException(ReminderUpdateException.NO_ALARMS_SET);
		}
		
		if(reminder.getAlarms().size() > 4){
			throw new ReminderUpdateException(ReminderUpdateException.ALARMS_OVERFLOW);
		}
		
		// Each of the four types may appear at most once. Because the list already holds one to
		// four alarms, a valid reminder has each alarm of a different type.
		HashMap<Integer, Integer> alarmCounter = new HashMap<Integer, Integer>();
		alarmCounter.put(AlarmType.WeekdayAm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekdayPm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekendAm.getValue(), 0);
		alarmCounter.put(AlarmType.WeekendPm.getValue(), 0);
		
		
		for(Alarm alarm : reminder.getAlarms()){
			// A type value outside the four keys makes get return null, and unboxing that null
			// throws a NullPointerException.
			int countResult = alarmCounter.get(alarm.getAlarmType().getValue());
			alarmCounter.put(alarm.getAlarmType().getValue(), ++countResult);
		}
		
		// Example: two WeekdayAm alarms give a count of 2 and throw DUPLICATE_ALARMS.
		for(Integer count : alarmCounter.values()){
			if(count > 1){
				throw new ReminderUpdateException(ReminderUpdateException.DUPLICATE_ALARMS);
			}
		}			
	}
	
	/**
	 * Treats the time as an HHMM integer. With toPlus true it moves times of 1200 or later down by
	 * 1200; with toPlus false it moves times below 1200 up by 1200. The result is zero-padded to
	 * four digits. Examples: "1345" with toPlus gives 145, padded to "0145"; "0500" without toPlus
	 * gives "1700". Values already in range come back as the original string, so "930" stays
	 * "930". The input must be digits only, or parseInt throws NumberFormatException.
	 */
	public String shiftTimeOfDay(String alarm, boolean toPlus) {
		
		// Null or empty becomes "0": that returns "0" for the AM half and "1200" for the PM half.
		if(alarm == null || alarm.equals("")){
			alarm = "0";
		}
		int nowAlarm = Integer.parseInt(alarm);

		if (toPlus) {

            if (nowAlarm < 1200) {
                return alarm;
            } else {
                return Util.padLeft(4, "" + (nowAlarm - 1200), '0');
            }

        } else {
            if (nowAlarm >= 1200) {
                return alarm;
            } else {
                return Util.padLeft(4, "" + (nowAlarm + 1200), '0');
            }
        }
	}
	
	/**
	 * No stored device info for the serial counts as not supported.
	 */
	public boolean isReminderSupported(String serialNumber) {
        SmartinhalerInfo di = deviceInfoStore.findBySerial(serialNumber);

		if (di == null) return false;

		return di.isReminderSupported();
	}
	
	/**
	 * Parses the response and branches on its root element name. Each branch stores what it
	 * received, queues the next device commands and posts notifications. The queue-size checks
	 * mean a step such as clearing the data flag is started only when no commands are left from
	 * the step before.
	 */
	public void handleResponse(String data){
		XmlParser parser = new XmlParser();
		Document doc = parser.parse(data);
		doc.getDocumentElement().normalize();
		String rootNode = doc.getDocumentElement().getNodeName();

        // Every branch reads currentDevice, so with no device the response is dropped and
        // COMMAND_READY is not posted.
        if (currentDevice == null) {
            ApplicationLogManager.warn("Current device is null");
            return;
        }

		if(rootNode.equals("IEEE_ADDR")){

			ApplicationLogManager.debug("Device Address is received.");

            // Use the address reported by the device itself
            String pattern = "<IEEE_ADDR>(.*?)<";
            Pattern deviceAddressPattern = Pattern.compile(pattern);
            Matcher m = deviceAddressPattern.matcher(data);

            // When nothing matches, the previous address is kept.
            if (m.find()) {
                currentDevice.address = MacAddressFormatter.formatAddresses(m.group(1));
            }
            ApplicationLogManager.debug("Received Device Address is: " + currentDevice.address);

			// Requesting device info next makes the following response an ALL_DATA document, which
			// this method handles below.
			SmartChatInterface.getInstance().addCommands(SmartChatCommand.forType(CommandType.GET_DEVICE_INFO));
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus(SmartChatInterface.TAG, "Received Address", null));
		}
		else if(rootNode.equals("ALL_DATA")){
            ApplicationLogManager.debug("Device Info is received.");
			//Parse SmartInhalerDevice from data
			SmartInhalerDevice dev = parseDevice(data);
			
			if(dev != null){
                // During a normal sync the device is saved to the paired cache and to the info
                // store. What follows depends on the application state: in LISTEN or BUSY it
                // either sets the clock or queues log downloads, and in any other state it only
                // notifies that the clock is set.
                if (!clearingData) {
                    deviceCache.savePairedDevice(dev, true);
                    deviceInfoStore.insert(dev);
                    ApplicationState state = SmartChatInterface.getInstance().applicationState();
                    if (state == ApplicationState.LISTEN || state == ApplicationState.BUSY) {
                        // When the clock is not stale, the UTC offset and RTC commands are queued
                        // straight away. When it is stale, log downloads are queued first, and the
                        // clock commands are added only if nothing was queued.
                        if (!isDeviceClockStale()) {
                            syncDeviceTime(currentDevice);
                        } else {
                            queueLogDownload();
                            if (SmartChatInterface.getInstance().getCommandQueueSize() == 0) {
                                syncDeviceTime(currentDevice);
                            }
                        }
                    } else {
                        notifyClockSet();
                    }
                } else {
                    // In the clearing pass only the device info is refreshed, and the data-flag
                    // clear is requested. Its ADV_CLRF response ends the session.
                    deviceInfoStore.insert(dev);
                    SmartChatInterface.getInstance().addCommands(SmartChatCommand.forType(CommandType.CLEAR_DATA_FLAG));
                }
			}
			ApplicationLogManager.debug("PARSED DATA : Device info");
            

            // Posted even when parsing returned null, in which case the notification carries a
            // null device.
            SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.DEVICE_CONNECTED, "", "", dev));
            SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus(SmartChatInterface.TAG, "Received Device Info", null));
		}
		else if(rootNode.equals("OFFSET_SET")){
            ApplicationLogManager.debug("Device UTC offset is set.");
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus(SmartChatInterface.TAG, "Set Offset", null));
		}
		else if(rootNode.equals("RTC__SET")){
            ApplicationLogManager.debug("Device RTC is set.");
            SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus(SmartChatInterface.TAG, "Set RTC Clock", null));
            ApplicationLogManager.appLog("Set Daylight Saving");
            // Once the RTC is set, a daylight-saving command built from the phone's default time
            // zone is queued.
            SmartChatInterface.getInstance().addCommands(SmartChatCommand.setDaylightSaving(TimeZone.getDefault()));
		}
		else if(rootNode.equals("LOG_DATA")){
            ApplicationLogManager.debug("Device logs are received.");
			// The device counts as UTC-capable when its ALL_DATA response had a non-empty
			// UTC_OFFSET. That flag is stored on every parsed log.
			boolean isUtcSupported = !currentDevice.utcOffsetRaw.isEmpty();
			List<SmartInhalerLog> logs = parseLogs(data, isUtcSupported);
            int numLogs = logs.size();
            long systemTime = System.currentTimeMillis();
            // Backdating is measured against the phone's time at this moment and must run before
            // the insert, so the stored logs carry backDate and the resolved offsets.
            applyBackdating(logs, systemTime);
			logStore.insertLogs(currentDevice.serialNumber, logs);
			
			ApplicationLogManager.debug("PARSED DATA : Log info");

            // Because of the && short-circuit, queueLogDownload runs only once the command queue
            // is empty. When it reports the download done, a stale clock is set next; otherwise
            // the data clear starts.
            if (SmartChatInterface.getInstance().getCommandQueueSize() == 0 && queueLogDownload()) {
                if (isDeviceClockStale()) {
                    syncDeviceTime(currentDevice);
                } else {
                    startDataClear();
                }
            }

            downloadedLogs = downloadedLogs + numLogs;
            // Example: 40 downloaded out of a total of 200 gives 20. With totalNewLogs at 0 the
            // float division gives Infinity (or NaN for 0/0), and the int cast turns that into
            // Integer.MAX_VALUE or 0.
            int progress = (int) (((float) downloadedLogs / totalNewLogs) * 100);
            ApplicationLogManager.info("DataManager", "Download progress: " + progress);

            SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithConnectionStatus(SmartChatInterface.TAG, StatusType.DOWNLOADING_LOGS.getValue(), progress));
            SmartChatInterface.getInstance().postNotificationMessage("Device Logs", downloadedLogs + " logs downloaded.  Downloading...");

            

		}
		else if(rootNode.equals("ADV_CLRF")){
            // Last step of a sync. The device is marked as having no new data, its failure count
            // is reset, the per-serial logs are deleted and the sync point is recorded, completion
            // is posted, a job is scheduled, and the connection is closed.
            ApplicationLogManager.debug("Data flag is cleared");
            //Mark the device as having no new data
			deviceCache.setHasNewData(currentDevice.address, 0);			
			
            deviceCache.resetFailedConnectionAttempts(currentDevice.address);

            logStore.deleteForSerial(currentDevice.serialNumber);
            // The recorded sync point uses this session's totalNewLogs and the device's endLogId.
            logStore.markSynced(currentDevice.serialNumber, totalNewLogs, currentDevice.endLogId);

			SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.SYNCH_COMPLETE, "", "", SmartChatInterface.getInstance().getCurrentDevice()));
			JobSchedulerService.getInstance().scheduleJob();

            clearingData = false;
            SmartChatInterface.getInstance().closeDeviceConnection();
		}
		else if (rootNode.equals("REMDRS_SET")) {
			
            // Failure is detected by the substring "ERROR" anywhere in the raw response text.
            if (data.contains("ERROR")) {

            	List<SmartinhalerReminder> reminders = reminderStore.getReminders(ReminderStatus.Pending.getValue(), currentDevice.serialNumber);
            	
            	reminderStore.exists(currentDevice.serialNumber);
            	
            	// The failure notification carries the first pending reminder, so this branch
            	// expects at least one pending entry for the device.
            	SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.REMINDER_SET_FAIL, "", "SmartChat has failed to push the new reminder settings to the Smartinhaler device, the reminder has been discarded.", reminders.get(0)));
            	ApplicationLogManager.error("An error has occurred. " + data);

            	
            } else {
            	// Success only sets the flag. The REMDRS_EN response that follows finishes
            	// recording the reminder.
            	reminderSetPending = true;
            }
		}
		else if (rootNode.equals("REMDRS_EN")) {
			
			ApplicationLogManager.info("Reminder has been enable. " + data);
			
			if(reminderSetPending){
	            // The reminder state parsed from this response is stored on the device and saved
	            // with the device info before the applied reminder is read back.
	            currentDevice.reminderState = currentDevice.parseReminderEnabledState(data);
	            deviceInfoStore.insert(currentDevice);

				reminderStore.isEnabled(currentDevice.serialNumber);
				
				List<SmartinhalerReminder> reminders = reminderStore.getReminders(ReminderStatus.Applied.getValue(), currentDevice.serialNumber);
				
				// notify observers
                SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.REMINDER_SET, "", "", reminders.get(0)));
			}
			
			// The flow then goes on as after DSBLOCK: a stale clock goes straight to the data
			// clear, and otherwise logs are queued and the data clear starts only if nothing was
			// queued.
			if (isDeviceClockStale()) {
                startDataClear();
			} else {
				queueLogDownload();
				if (SmartChatInterface.getInstance().getCommandQueueSize() == 0) {
					startDataClear();
				}
			}
        } else if (rootNode.equals("DSBLOCK")) {
        	// Devices whose reminder feature is ENABLED or AVAILABLE are asked for their current
        	// reminder, which comes back as a REMDRS response; other devices go straight on to the
        	// log and clear steps.
        	if(currentDevice.getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.ENABLED ||
        			currentDevice.getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.AVAILABLE) {
        		SmartChatInterface.getInstance().addCommands(SmartChatCommand.forType(CommandType.GET_REMINDER));
                ApplicationLogManager.appLog("Get current reminder");
        	} else {
                ApplicationLogManager.appLog("Reminder not supported");
        		if (isDeviceClockStale()) {
                    startDataClear();
                } else {
                	queueLogDownload();
                    if (SmartChatInterface.getInstance().getCommandQueueSize() == 0) {
                        startDataClear();
                    }
                }
        	}
		} else if (rootNode.equals("REMDRS")) {
			
			// Builds the device's reminder from the response, using the current device's serial
			// and reminder-enabled state.
			SmartinhalerReminder currentReminder = new SmartinhalerReminder();
			
			currentReminder.parseXml(data, currentDevice.serialNumber, currentDevice.isReminderEnabled());
			
			List<SmartinhalerReminder> pendingReminder = reminderStore.getReminders(ReminderStatus.Pending.getValue(), currentDevice.serialNumber);
			ApplicationLogManager.debug(tag, "pending reminders: " + pendingReminder.size());
						
			// A pending reminder from the phone is pushed to the device when the device's reminder
			// has no timestamp or an older one than the pending reminder.
			if (pendingReminder.size() > 0 && isNewerReminder(currentReminder, pendingReminder.get(0))) {		        
		        // retain previously set medication amount when saving the pending reminder to the device
		        SmartinhalerReminder updatedReminder = mergeReminderDoses(currentReminder, pendingReminder.get(0));
		        
		        // A device reminder without a timestamp also clears the timestamp of the merged
		        // reminder before it is saved.
		        if(currentReminder.getTimestamp() == null){
		        	updatedReminder.setTimestamp(null);
		        }
		        
		        reminderStore.save(updatedReminder);
		        
		        // The update is queued before the enable command. Their responses arrive as
		        // REMDRS_SET and then REMDRS_EN, and those branches continue the flow.
		        SmartChatInterface.getInstance().addCommands(SmartChatCommand.updateReminder(updatedReminder));
		        SmartChatInterface.getInstance().addCommands(SmartChatCommand.setReminderEnabled(updatedReminder.isEnabled()));
		        
		        ApplicationLogManager.appLog("Setting new reminder");
		        
			}else{
				
				if(pendingReminder.size() > 0){
					// The pending reminder lost to a newer one on the device; the store is called
					// with this serial before the applied reminder is compared.
					reminderStore.exists(currentDevice.serialNumber);
				}
				
				List<SmartinhalerReminder> appliedReminderList = reminderStore.getReminders(ReminderStatus.Applied.getValue(), currentDevice.serialNumber);

				boolean updateReminder = true;
				
				// Only the first applied reminder is compared. When it matches, the store is
				// called with isActive and nothing is saved.
				if(appliedReminderList.size() > 0 && isSameReminder(currentReminder, appliedReminderList.get(0))){
					reminderStore.isActive(currentDevice.serialNumber);
					ApplicationLogManager.appLog("The alarm is the same");
					
					// shouldn't save because the alarm is same
					updateReminder = false;
				}
				
				if(updateReminder){

					ApplicationLogManager.appLog("Current alarm is saved.");
					reminderStore.save(currentReminder);

					// After saving the device's reminder, the store gets a different follow-up
					// call depending on whether a pending reminder existed.
					if(pendingReminder.size() > 0){
						reminderStore.delete(currentReminder.getSerialNumber());
					}else{
						reminderStore.isEnabled(currentReminder.getSerialNumber());
					}
					
				}

                if (isDeviceClockStale()) {
                    startDataClear();
                } else {
                    queueLogDownload();
                    if (SmartChatInterface.getInstance().getCommandQueueSize() == 0) {
                        startDataClear();
                    }
                }
			}
		} 

		// Any call that passed the null check ends here, whatever the root was, including
		// unrecognised ones.
		if (currentDevice != null)
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.COMMAND_READY));      
	}

	/**
	 * Returns the cached paired devices, each refreshed with its stored info and with the latest
	 * advertisement at or relative to its clock. The advertisement's battery level replaces the
	 * stored one. The device clock becomes the later of the stored RTC and the advertisement time;
	 * for example, RTC 10:00 and advertisement 10:05 give 10:05.
	 */
	public List<SmartInhalerDevice> getPairedDevices(){
		List<SmartInhalerDevice> devices = deviceCache.getAllPairedDevices();


		for(SmartInhalerDevice device : devices){
			SmartinhalerInfo storedInfo = deviceInfoStore.findBySerial(device.serialNumber);
			if(storedInfo != null){
				device.deviceName = storedInfo.getDeviceName();
			    device.batteryLevel = storedInfo.getBatteryLevel();
			    device.startLogId = storedInfo.getStartLogId();
			    device.endLogId = storedInfo.getEndLogId();
			    device.firmwareVersion = storedInfo.getFirmwareVersion();
				device.totalLogs = storedInfo.getTotalLogs();
			    device.batteryVoltage = String.valueOf(storedInfo.getBatteryVoltage());
			    device.medicationName = storedInfo.getMedicationName();
			    device.reminderEnabled = storedInfo.isReminderSupported();
                // The stored state strings must be SmartinhalerFeatureState constant names, or
                // valueOf throws IllegalArgumentException.
                device.reminderState = SmartinhalerFeatureState.valueOf(storedInfo.getRemindersState());
                device.orientationDetectionState = SmartinhalerFeatureState.valueOf(storedInfo.getOrientationEnabled());
                device.inhalationDetectionState = SmartinhalerFeatureState.valueOf(storedInfo.getInhalationEnabled());
                device.deviceClock = new Date(storedInfo.getRtc());
			    device.hardwareModel = storedInfo.getModelNumber();
			    device.hardwareVersion = storedInfo.getHardwareIdVersion();
			    device.utcOffsetInMilliseconds = storedInfo.getUtcOffsetInMilliseconds();
			    device.type = storedInfo.getDeviceType();
			}

            // The lookup reads device.deviceClock, so a device with no stored info needs that
            // clock already set by the cache.
            StoredAdvertisement deviceAdvertisement = statusStore.findLatestForSerial(device.serialNumber, device.deviceClock.getTime());
            if (deviceAdvertisement != null) {
                device.batteryLevel = deviceAdvertisement.getBatteryLevel();
                Date advertisementTime = new Date(deviceAdvertisement.getTimeStamp());
                Date deviceClock;

                if (device.deviceClock.after(advertisementTime)) {
                    deviceClock = device.deviceClock;
                } else {
                    deviceClock = advertisementTime;
                }

                device.deviceClock = deviceClock;
                ApplicationLogManager.debug(tag, "getPairedDevices device.deviceClock: " + device.deviceClock);
            }
		}

		return devices;
	}

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Reads the year of currentDevice.deviceClock through getDeviceClockYear. For example, a
     * device reset to the year 2000 is stale, and one reading 2006 is not.
     */
    public final Boolean isDeviceClockStale() {
        Boolean isStale = false;
        if (getDeviceClockYear(currentDevice.deviceClock) <= minValidYear) {
            isStale = true;
        }

        return isStale;
    }
	
	/**
	 * Clears the per-session cursors, counters and reminder flag so that the next session seeds
	 * nextLogId afresh and recomputes totalNewLogs. clearingData and currentDevice are kept.
	 */
	public void reset(){
		nextLogId = 0;
		targetLogId = 0;
		totalNewLogs = 0;
		downloadedLogs = 0;
		reminderSetPending = false;
		parser.reset();
	}

	
	@Override
	public void update(Observable observable, Object arg) {
		// The parser always sends a String, and the cast relies on that.
		String data = (String) arg;
		ApplicationLogManager.debug(tag, "Parsed Data Received: " + data);
		// Stops the connection timer before handling, so slow handling does not count against the
		// response deadline.
		ConnectionTimer.getInstance().stop();
		handleResponse(data);
	}
	

	/**
	 * Returns an empty list while the license is Inactive. Otherwise it reads the logs with the
	 * secondary event codes, writes their LogConverter form into medicationLogStore, and maps each
	 * one to a SmartInhalerLog that includes its physiological parameters. Event and log ids are
	 * stored as strings and must parse as integers.
	 */
	public List<SmartInhalerLog> fetchStoredLogs(String deviceSerial, int startLogId, int endLogId, boolean utcSupport) {
		
		// No log data while the license is inactive
		LicenseStatus licenseStatus = licenseChecker.getStatus();
		
		if (licenseStatus == LicenseStatus.Inactive) {
			ApplicationLogManager.warn(tag, "Restricting log data access due to inactive license");
			return new ArrayList<>();
		}
		
		List<MedicationLog> logs = queryMedicationLogsOfType(deviceSerial, startLogId, endLogId, utcSupport);

		medicationLogStore.insertLogs(deviceSerial, LogConverter.convertLogs(logs));
		
		List<SmartInhalerLog> results = new ArrayList<>();
		for (MedicationLog log : logs) {
			SmartInhalerLog l = new SmartInhalerLog(
					new Date(log.getLogTimeInMilli()),
					Integer.parseInt(log.getEventId()),
					Integer.parseInt(log.getLogId()),
					1,
					0,
					log.getSerialNumber(),
					0,
					log.getOptValue(),
					log.getUtcOffsetRaw(),
					(int) log.getUtcOffset(),
					0L,
					log.getFlag(), log.getPhysioParams());
			results.add(l);
		}

		return results;
	}

	/**
	 * Same license gate and mapping as fetchStoredLogs, but it reads the primary event codes,
	 * writes nothing to medicationLogStore, and passes no physiological parameters.
	 */
	public List<SmartInhalerLog> fetchLogs(String deviceSerial, int startLogId, int endLogId, boolean utcSupport) {

		// No log data while the license is inactive
		LicenseStatus licenseStatus = licenseChecker.getStatus();

		if (licenseStatus == LicenseStatus.Inactive) {
			ApplicationLogManager.warn(tag, "Restricting log data access due to inactive license");
			return new ArrayList<>();
		}

		List<MedicationLog> logs = queryMedicationLogs(deviceSerial, startLogId, endLogId, utcSupport);

		List<SmartInhalerLog> results = new ArrayList<>();
		for (MedicationLog log : logs) {
			SmartInhalerLog l = new SmartInhalerLog(
					new Date(log.getLogTimeInMilli()),
					Integer.parseInt(log.getEventId()),
					Integer.parseInt(log.getLogId()),
					1,
					0,
					log.getSerialNumber(),
					0,
					log.getOptValue(),
					log.getUtcOffsetRaw(),
					(int) log.getUtcOffset(),
					0L,
					log.getFlag());
			results.add(l);
		}

		return results;
	}
	
	public void removeDevice(String serialNumber) {
		// Passes the serial number to the same failed-attempt counter that onConnectionFailed
		// feeds with an address; nothing is deleted here.
		deviceCache.incrementFailedConnectionAttempts(serialNumber);
	}

	/**
	 * Counts a failed link attempt for the address and tells observers.
	 */
	public void onConnectionFailed(String address) {
		deviceCache.incrementFailedConnectionAttempts(address);
		SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.BLE_CONNECTION_FAIL, address, "", null));
	}

	/**
	 * A pending reminder comes first. After that, the first Applied or Supersede reminder is
	 * returned, and null if there is neither.
	 */
	public SmartinhalerReminder getActiveReminder(String serialNumber) {
		
        List<SmartinhalerReminder> pendingReminder = reminderStore.getReminders(ReminderStatus.Pending.getValue(), serialNumber);
        
        if (pendingReminder.size() > 0) {
        	return pendingReminder.get(0);
        }
        
        // in Applied state or Supersede state
        List<SmartinhalerReminder> reminders = 
        		reminderStore.getReminders(new int[] { ReminderStatus.Applied.getValue(),
        								   			   ReminderStatus.Supersede.getValue()}, serialNumber);
        
        if (reminders.size() > 0) {
        	return reminders.get(0);
        }
        		
        return null;
		
	}

	public boolean requestLogDownload() {
		// Public entry point to the same batching as queueLogDownload, including its effect on the
		// shared cursors.
		return queueLogDownload();
	}
	
	/**
	 * Queues get-logs commands for the next window and returns true when that window reaches the
	 * device's endLogId. Example: startLogId 1, endLogId 95 and no earlier sync give target 95,
	 * done true and 94 new logs. The loop queues 1–20, 21–40, 41–60 and 61–80, leaving nextLogId
	 * at 81, and the final command asks for 81–95. With endLogId 1000, only 1–200 is queued and
	 * the result is false.
	 */
	public final boolean queueLogDownload() {
		if(currentDevice.endLogId == 0){
			// the device has not yet accepted the date and time change, prevent log commands from happening
			ApplicationLogManager.debug("Device requesting date and time settings (END_LOGID=0), skipping download of logs.");
			// Returns true with nothing queued, so callers go on to the clock or clear step as if
			// the download had finished.
			return true;
		}
		
		if(nextLogId == 0){
			nextLogId = currentDevice.startLogId;	
		}
		// The last sync point is read from the AbnormalLog type and must not be null.
		MedicationLogSyncInfo lastSyncInfo = logStore.getSyncInfo(currentDevice.serialNumber, "" + LogType.AbnormalLog.getValue());
        
			// Skips ids that are already stored. For example, nextLogId 1 with a synced end of 50
			// moves to 51. Equal values are not moved, because the comparison is strict.
			if(nextLogId < lastSyncInfo.GetEndLogId()){
				nextLogId = lastSyncInfo.GetEndLogId() + 1;
			}
        
        targetLogId = currentDevice.endLogId;
        if(targetLogId > nextLogId + logWindowSize){
        	targetLogId = nextLogId + logWindowSize;
        }
        
        boolean done = false;
        if(targetLogId >= currentDevice.endLogId){
            done = true;
        }
		
		boolean updateTextNotification = false;
		
		// Counted once per session. For example, a synced end of 50 and an endLogId of 95 give 45;
		// with no earlier sync, the count is endLogId minus startLogId.
		if(totalNewLogs == 0){
			totalNewLogs = (lastSyncInfo.GetEndLogId() == 0 ? 
					currentDevice.endLogId - currentDevice.startLogId:
					currentDevice.endLogId - lastSyncInfo.GetEndLogId());
			updateTextNotification = true;
		}
		
		// Nothing is queued when the final window ends at or below the last synced id.
		if(done && targetLogId <= lastSyncInfo.GetEndLogId()){
			SmartChatInterface.getInstance().postNotificationMessage("Device Logs", "No new Logs found.");
			return done;
		}
		
		if(updateTextNotification){
			SmartChatInterface.getInstance().postNotificationMessage("Device Logs", totalNewLogs + " new logs found.  Downloading...");
		}
		
		// Full batches are queued only while at least logBatchSize ids remain before targetLogId.
		// The condition is nextLogId < targetLogId - 19 for a batch size of 20.
		while(nextLogId < targetLogId - (logBatchSize - 1)){
            ApplicationLogManager.debug("Adding command for new logs start: " + nextLogId + " end : " + (nextLogId + logBatchSize));
			SmartChatInterface.getInstance().addCommands(SmartChatCommand.getLogs(nextLogId, nextLogId + logBatchSize - 1));
			nextLogId += logBatchSize;
		}
		
		// Only the final window gets a tail command up to targetLogId. For an earlier window,
		// targetLogId itself is picked up by the next call.
		if(done && nextLogId <= targetLogId){
			SmartChatInterface.getInstance().addCommands(SmartChatCommand.getLogs(nextLogId, targetLogId));
		}
		
		return done;
	}
		
	/**
	 * Uses the phone's default time zone at the backdated instant of the log, so daylight saving
	 * at that moment applies. The hours are truncated toward zero and the minutes dropped. For
	 * example, +5:30 is 19800000 ms, which gives 5 hours and "0500"; −5 hours gives "-500".
	 */
	public final void setUtcOffset(SmartInhalerLog log)
	{
		long timeWithRawBackDate = log.logTime.getTime() + log.backDate;		
		int millisOffset = TimeZone.getDefault().getOffset(timeWithRawBackDate);
		
		// set utcOffsetRaw messages
		int offsetInHours = millisOffset / 1000 / 60 / 60;
		String utcOffsetString = String.format("%04d", offsetInHours * 100);
		log.utcOffsetRaw = utcOffsetString;
		log.utcOffsetInMilliseconds = millisOffset;
	}
	
	public final void notifyClockSet(){

		// Notify observers of clock set
		SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.CLOCK_SET));

        // DEVICE_CONNECTED is posted only for a device the interface reports as paired; CLOCK_SET
        // is always posted.
        if(SmartChatInterface.getInstance().isDevicePaired(currentDevice))
       	{
	         SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(NotificationType.DEVICE_CONNECTED));
	    }
		
	}

    /**
     * When the device reminder has a non-empty timestamp, only the timestamps are compared.
     * Otherwise both alarm lists must have the same size and be equal position by position, so the
     * same alarms in a different order do not match.
     */
    public final boolean isSameReminder(SmartinhalerReminder sensorReminder,
                           SmartinhalerReminder systemReminder) {
        //Check for Timestamps first
        if (sensorReminder.getTimestamp() != null
                && !sensorReminder.getTimestamp().equals("")) {
            return sensorReminder.getTimestamp().equals(
                    systemReminder.getTimestamp());

        } else {
            if (sensorReminder.getAlarms().size() != systemReminder.getAlarms()
                    .size())
                return false;

            boolean isSame = true;
           // Compare individual alarms
            for (int i = 0; i < sensorReminder.getAlarms().size(); i++) {
                if (isSame
                        && sensorReminder.getAlarms().get(i)
                        .equals(systemReminder.getAlarms().get(i))) {
                    isSame = true;
                } else {
                    isSame = false;
                }

                if (!isSame) {
                    break;
                }
            }
            return isSame;

        }
    }

    /**
     * Changes systemReminder in place and returns it. Each of its alarms with dose -1, the
     * placeholder from validateAndUpdateReminder, takes the dose and time of the device alarm of
     * the same type. Example: a WeekendPm placeholder and a device WeekendPm with dose 2 at "2000"
     * give dose 2 at "2000". Any types still missing are then added by fillDefaultAlarms.
     */
    public final SmartinhalerReminder mergeReminderDoses(
            SmartinhalerReminder sensorReminder, SmartinhalerReminder systemReminder) {
        
        // alarms of systemReminder without a dose take the dose and time of the device's alarm of the same type
        for (int j = 0; j < systemReminder.getAlarms().size(); j++) {
            if (systemReminder.getAlarms().get(j)
                    .getPrescribedMedicationDoses() > -1)
                continue;

            for (int i = 0; i < sensorReminder.getAlarms().size(); i++) {

                if (sensorReminder.getAlarms().get(i).getAlarmType() != systemReminder
                        .getAlarms().get(j).getAlarmType())
                    continue;

                systemReminder
                        .getAlarms()
                        .get(j)
                        .setPrescribedMedicationDoses(
                                sensorReminder.getAlarms().get(i)
                                        .getPrescribedMedicationDoses());

                systemReminder.getAlarms().get(j)
                        .setAlarmTime(sensorReminder.getAlarms().get(i).getAlarmTime());

            }
        }

        systemReminder.enableReminder(systemReminder.isEnabled());

        return fillDefaultAlarms(systemReminder);
    }

    /**
     * Reads the text of the named child of the first node in the list, or returns "" when there is
     * no such child. A first node that is not an element throws RuntimeException; an empty list
     * makes item(0) return null and throws when it is used.
     */
    public final String getChildText(NodeList reminderNodes, String childName) {
        Node node = reminderNodes.item(0);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element reminderElement = (Element) node;
            if (reminderElement.getElementsByTagName(childName).getLength() < 1)
                return "";

            return reminderElement.getElementsByTagName(childName).item(0)
                    .getTextContent();
        } else {
            throw new RuntimeException("Child does not exist");
        }
    }
	
	/**
	 * Returns null for null or empty input, and an empty list when there are no L elements. Each L
	 * element must hold I, F, V, U and T; O is optional. When the device clock is stale, the
	 * device's utcOffsetRaw is first replaced with the phone's offset, so every log resolved
	 * against the device offset takes the phone's offset.
	 */
	public List<SmartInhalerLog> parseLogs(String data, boolean isUtcSupported){
		if(data == null || data.equalsIgnoreCase("")){
			return null;
		}
        XmlParser parser = new XmlParser();
        Document doc = parser.parse(data);
        doc.getDocumentElement().normalize();
		NodeList nList;
        nList = parser.parse(data).getElementsByTagName("L");
		
		List<SmartInhalerLog> logs = new ArrayList<SmartInhalerLog>();
		if(nList.getLength() < 1){
			return logs;
		}

		// A stale device clock takes the phone's current UTC offset
		if (isDeviceClockStale()) {
			currentDevice.utcOffsetRaw = Util.GetUtcOffset();
		}
		
		for(int i = 0; i < nList.getLength(); i++){
			Node node = nList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element nodeElement = (Element) node;
                int eventId = Integer.parseInt(nodeElement.getElementsByTagName("I").item(0).getTextContent());
                int eventFlag = Integer.parseInt(nodeElement.getElementsByTagName("F").item(0).getTextContent());
                int eventOptVal = Integer.parseInt(nodeElement.getElementsByTagName("V").item(0).getTextContent());
                int logId = Integer.parseInt(nodeElement.getElementsByTagName("U").item(0).getTextContent());
                String logOffset = nodeElement.getElementsByTagName("O").getLength() > 0 ? 
                		nodeElement.getElementsByTagName("O").item(0).getTextContent() :
                        "";

                // Decides per log whether its own offset or the device-level offset is stored; see
                // resolveUtcOffset.
                String validOffsetRaw = resolveUtcOffset(logOffset, eventFlag);
                SmartInhalerLog log = new SmartInhalerLog(Util.ConvertStringToDate(
                        nodeElement.getElementsByTagName("T").item(0).getTextContent()),
                        eventId,
                        logId,
                        0,
                        isUtcSupported ? 1 : 0,
                        currentDevice.serialNumber,
                        0,
                        eventOptVal,
                        validOffsetRaw,
                        0L,
                        eventFlag);

                logs.add(log);
			}
		}
		
		return logs;
	}

	/**
	 * Logs without their own offset, and logs whose flag marks a clock set, take the device-level
	 * offset; all other logs keep their own. For example, "O" = "0100" with a flag that does not
	 * mark a clock set gives "0100".
	 */
	public final String resolveUtcOffset(String logOffset, int eventFlag)
	{
		if (logOffset.isEmpty()) {
			return currentDevice.utcOffsetRaw;
		}

		return SmartInhalerLog.isClockSet(eventFlag) ? currentDevice.utcOffsetRaw : logOffset;

	}
	
	/**
	 * Scans from the last log backwards and returns the index of the latest log with one of the
	 * three listed event ids, or -1 when there is none or the list is empty.
	 */
	public final int findClockEvent(NodeList logs){
		
		if(logs.getLength() < 1){
			return -1;
		}
		
		for(int i = logs.getLength() - 1; i >= 0; i--){
			Node node = logs.item(i);
			Element nodeElement = (Element) logs.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
	
				int eventId = Integer.parseInt(nodeElement.getElementsByTagName("I").item(0).getTextContent());
				if(eventId == 24572 || eventId == 4112 || eventId == 4113){
					return i;
				}
			}

		}
		
		return -1;
	}

	public void onBytesReceived(byte[] bytes) {

        SmartChatInterface.getInstance().applicationState();

		// The parser calls update() through the observer link whenever a response is complete.
		parser.onBytesReceived(bytes);

	}
	
    /**
     * A device that reported a UTC offset gets the phone's UTC offset and then its RTC in UTC,
     * formatted as the 12 digits yyMMddHHmmss; the offset command is queued first. A device
     * without one gets the phone's local time string as its RTC.
     */
    public final void syncDeviceTime(SmartInhalerDevice dev){
    	if(!dev.utcOffsetRaw.equals("")){
    		// the device supports the UTC time
    		ApplicationLogManager.info("Device supports UTC, set UTC time:");

    		DateTime dt = new DateTime(System.currentTimeMillis(), DateTimeZone.UTC);
    		ApplicationLogManager.info("UTC: " + dt.toString("yyMMddHHmmss") + ", local time: " + Util.GetCurrentTimeInString());
    		
        	String utcOffset = Util.GetUtcOffset();
        	ApplicationLogManager.info("utcOffset: " +  utcOffset);
        	
        	SmartChatInterface.getInstance().addCommands(SmartChatCommand.setUtcOffset(utcOffset));
        	SmartChatInterface.getInstance().addCommands(SmartChatCommand.setRtc(dt.toString("yyMMddHHmmss")));
    	} else {
    		// the device does not support the UTC time, which is local time
    		ApplicationLogManager.info("Device does not support UTC, set local time:");

            SmartChatInterface.getInstance().addCommands(SmartChatCommand.setRtc(Util.GetCurrentTimeInString()));	        
    	}
	 }

    /**
     * Returns no logs when the serial has no stored info or its model is not in the build
     * allow-list; a null allow-list lets every model through. Otherwise the secondary event codes
     * are queried.
     */
    public List<MedicationLog> queryMedicationLogsOfType(String serialNumber, int startLogId, int endLogId, boolean utcSupported){
        SmartinhalerInfo status = deviceInfoStore.findBySerial(serialNumber);
        
        if (status == null) {
        	return new ArrayList<>();
        }
        
        String modelNumber = status.getModelNumber();
        String[] appModels = BuildConfig.SENSOR_MODEL_ALLOWLIST;
        
        if (appModels != null && !Arrays.asList(appModels).contains(modelNumber)) {
        	return new ArrayList<>();
        }
        
    	return logStore.getLogs(startLogId, endLogId, serialNumber, utcSupported, LogTypeRegistry.getSecondaryCodes(), 0L);

    }
    
    /**
     * Same gates as queryMedicationLogsOfType, but it queries the primary event codes.
     */
    public List<MedicationLog> queryMedicationLogs(String serialNumber, int startLogId, int endLogId, boolean utcSupported){
        SmartinhalerInfo status = deviceInfoStore.findBySerial(serialNumber);
        
        if (status == null) {
        	return new ArrayList<>();
        }
        
        String modelNumber = status.getModelNumber();
        String[] appModels = BuildConfig.SENSOR_MODEL_ALLOWLIST;
        
        if (appModels != null && !Arrays.asList(appModels).contains(modelNumber)) {
        	return new ArrayList<>();
        }
        
    	return logStore.getLogs(startLogId, endLogId, serialNumber, utcSupported, LogTypeRegistry.getPrimaryCodes(), 0L);

    }
    
    public Date toAdjustedDate(MedicationLog log) {
        Date date = Util.ConvertStringToDate(log.getTime());
        
        long offset = TimeUtil.parseTimeToMillis(log.getUtcOffsetRaw());

        // Adds the log's own parsed offset to its stored time and subtracts the phone's zone
        // offset reported by TimeUtil.
        long timeInMillis = date.getTime() + offset - TimeUtil.getTimeZoneOffset();

        return new Date(timeInMillis);
    }

	public void clearReminders(String serialNumber) {
		// Delegates to reminderStore.exists with the serial, the same call handleResponse makes
		// when it discards a pending reminder.
		reminderStore.exists(serialNumber);
	}



	/**
	 * Walks the logs from the last index to the first. While backdating applies, each log that is
	 * not a clock set gets backDate = phone time − device clock. UTC-flagged logs get an offset
	 * from setUtcOffset, and a clock-stop event switches backdating off for itself and every log
	 * before it in the list. Any exception is logged and swallowed, which leaves the logs partly
	 * updated.
	 */
	public void applyBackdating(List<SmartInhalerLog> logs, long currentTime) {

        try {
            boolean isBackdatingRequired = shouldBackdate(currentTime);
            ApplicationLogManager.debug("Backdating: Backdating should be applied?: " + isBackdatingRequired);
            long sensorTime = currentDevice.deviceClock.getTime();
            ApplicationLogManager.debug("Backdating: sensorTime: " + currentDevice.deviceClock);
            long timeDifference = currentTime - sensorTime;
            ApplicationLogManager.debug("Backdating: Log quantity to process: " + logs.size());
            for(int i = logs.size() - 1; i >= 0; i --) {
                ApplicationLogManager.debug("Backdating: Processing log: " + i);
                SmartInhalerLog log = logs.get(i);
                if(log.isClockSet == 1) {
                    ApplicationLogManager.debug("Backdating: Clock is set");
                    // ignore clocksets
                    continue;
                } else {
                    // set back date if clock is stale (2005 or earlier)
                    if (isBackdatingRequired) {
                        ApplicationLogManager.debug("Backdating: Backdating set in log to: " +  timeDifference);
                        ApplicationLogManager.debug("Backdating: Current log time: " +  log.logTime);
                        ApplicationLogManager.debug("Backdating: Log time will be backdated to : " + new Date(log.logTime.getTime() + timeDifference));
                        log.backDate = timeDifference;
                    }

                    // set utcOffsetRaw
                    if(log.isUtc == 1) {
                        ApplicationLogManager.debug("Backdating: Log is marked as UTC");
                        setUtcOffset(log);
                        ApplicationLogManager.debug("Backdating: Offset set to: " +  log.utcOffsetRaw);
                    }

                    // The stop event itself already got its backDate above, because the flag is
                    // cleared only after the assignment.
                    if(isClockStopEvent(log)) {
                        ApplicationLogManager.debug("Backdating: Log is a clock stop event");
                        // This is a clock stop event, so don't apply older logs
                        // to the current clock set.
                        isBackdatingRequired = false;
                    }
                }

            }

        } catch (Exception ex) {
            ApplicationLogManager.error("Problem has occurred applying backdating: " + ex.getMessage());
        }
	}

    /**
     * True for the five ClockStopEvents constants, checked one by one.
     */
    public static boolean isClockStopEvent(SmartInhalerLog log) {

        if(log.eventId == Constants.ClockStopEvents.FIRST) {
            return true;
        }
        if(log.eventId == Constants.ClockStopEvents.SECOND) {
            return true;
        }
        if(log.eventId == Constants.ClockStopEvents.THIRD) {
            return true;
        }
        if(log.eventId == Constants.ClockStopEvents.FIFTH) {
            return true;
        }
        if(log.eventId == Constants.ClockStopEvents.FOURTH) {
            return true;
        }
        return false;
    }

    /**
     * Captures printStackTrace into a string using the platform's default charset.
     */
    public static String stackTraceToString(Exception e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        ps.close();
        return baos.toString();
    }

    /**
     * True only for firmware with major version 7 (any minor) or major 8 with minor below 6, and
     * only while the device clock is stale. For example, "8.5.2" gives true when stale, while
     * "8.6", "9.0" and a one-part version give false. A non-numeric part throws
     * NumberFormatException, which applyBackdating catches.
     */
    public final boolean shouldBackdate(long adjustedTime) {

        boolean isVersionBelow33 = false;

        String version = currentDevice.firmwareVersion;
        String[] versionBits = version.split("\\.");

        if(versionBits.length >= 2) {
            final int major = Integer.parseInt(versionBits[0]);
            final int minor = Integer.parseInt(versionBits[1]);
            ApplicationLogManager.debug(String.format("Backdating: version detected %s.%s.x",major, minor));
            // only firmware 7.x and 8.x below 8.6 is backdated
            if (major >= 7 && major <= 8) {
                if(major == 8) {
                    isVersionBelow33 = minor < 6;
                } else {
                    isVersionBelow33 = true;
                }
            }
        }

        return (isVersionBelow33 && isDeviceClockStale());
    }

    /**
     * The set removes duplicate addresses across the paired devices.
     */
    public Set<String> getPairedAddresses() {
        Set<String> addresses = new HashSet<>();

        List<SmartInhalerDevice> devices = deviceCache.getAllPairedDevices();
        for (SmartInhalerDevice device : devices) {
            addresses.add(device.address);
        }

        return addresses;
    }

    /**
     * Get the year of the current device's RTC time.  This does not query the device, it reads the
     * stored clock of the current device through a Calendar object.
     * @param appTime not used; the current device's clock is read instead
     * @return The year component of the RTC time
     */
    public final long getDeviceClockYear(Date appTime) {

        // Get year value from current device rtc
        Calendar calendar = Calendar.getInstance();
        // The Calendar uses the phone's default time zone, so near New Year the reported year
        // depends on that zone.
        calendar.setTime(currentDevice.deviceClock);
        int year = calendar.get(Calendar.YEAR);

        return year;
    }

    /**
     * The flag makes the ALL_DATA response to this request take the clearing path. That path
     * queues CLEAR_DATA_FLAG, and its ADV_CLRF response ends the session.
     */
    public final void startDataClear() {
        clearingData = true;
        SmartChatInterface.getInstance().addCommands(SmartChatCommand.getDeviceInfo());
    }

    /**
     * Adds one alarm with dose 0 for each missing type: "08:00" for the AM types and "11:59" for
     * the PM types. A null alarm list is returned as it is.
     */
    public final SmartinhalerReminder fillDefaultAlarms(SmartinhalerReminder reminder){

        if(reminder.getAlarms() == null)
            return reminder;

        boolean hasWeekdayMorning = false;
        boolean hasWeekdayEvening = false;
        boolean hasWeekendMorning = false;
        boolean hasWeekendEvening = false;

        for(Alarm alarm : reminder.getAlarms()){
            if (alarm.getAlarmType() == AlarmType.WeekdayAm) {
                hasWeekdayMorning = true;
            }
            if (alarm.getAlarmType() == AlarmType.WeekdayPm) {
                hasWeekdayEvening = true;
            }
            if (alarm.getAlarmType() == AlarmType.WeekendAm) {
                hasWeekendMorning = true;
            }
            if (alarm.getAlarmType() == AlarmType.WeekendPm) {
                hasWeekendEvening = true;
            }
        }

        if(!hasWeekdayMorning){
            reminder.addAlarm(new Alarm(AlarmType.WeekdayAm, 0, "08:00"));
        }

        if(!hasWeekdayEvening){
            reminder.addAlarm(new Alarm(AlarmType.WeekdayPm, 0, "11:59"));
        }

        if(!hasWeekendMorning){
            reminder.addAlarm(new Alarm(AlarmType.WeekendAm, 0, "08:00"));
        }

        if(!hasWeekendEvening){
            reminder.addAlarm(new Alarm(AlarmType.WeekendPm, 0, "11:59"));
        }

        return reminder;
    }

    /**
     * True when the device reminder's timestamp is missing, empty or numerically smaller than the
     * pending one. Equal timestamps give false, so the device reminder is kept.
     */
    public final boolean isNewerReminder(SmartinhalerReminder sensorReminder,
                                    SmartinhalerReminder systemReminder) {
        // the pending reminder wins when the device reminder has no timestamp or an older one
        return (sensorReminder.getTimestamp() == null || sensorReminder.getTimestamp().equals("")
                || sensorReminder.getTimestampInt() < systemReminder.getTimestampInt());

    }

    public void saveStatus(StoredAdvertisement advertisement) {
        this.statusStore.insert(advertisement);
    }

    public StoredAdvertisement getStatus(String serial, long timestamp) {

        // The same lookup getPairedDevices uses to refresh battery level and clock.
        return this.statusStore.findLatestForSerial(serial, timestamp);
    }
}
