/*
 * Filters a stream of BLE scan results down to inhaler advertisements and classifies each as
 * pairing mode, new data, or one decoded by the manufacturer-data parser. The constructor
 * subscribes to ScanResultRelay on the IO scheduler. It parses each result with parseScanResult,
 * records it through saveAdvertisement, throttles, and forwards what remains to PacketRelay.
 * parseAdvertisement turns every failure into an empty Observable, so one bad packet does not end
 * the stream.
 */
package bluetooth.inhaler;

import android.bluetooth.BluetoothDevice;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.ScanResultRelay;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.Util;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.sync.PacketRelay;
import ble.advertisement.AdvertisingDataElement;
import ble.advertisement.AdvertisingDataParser;
import ble.advertisement.ManufacturerData;
import ble.advertisement.Uuid16List;
import inhaler.advertisement.InhalerAdvertisement;
import inhaler.advertisement.InhalerManufacturerData;
import inhaler.advertisement.InhalerStatusData;
import model.StoredAdvertisement;
import rx.Observable;
import rx.schedulers.Schedulers;
import util.AdvertisingRecords;
import util.CryptoUtils;

public class BleScanner
{
	public static final String TAG = "k";

	public BleScanner()
	{
		// saveAdvertisement runs inside flatMap before throttleFirst, so every parsed result is
		// recorded even when throttling drops it from the PacketRelay output. throttleFirst passes
		// the first item of each 100 ms window, and retry resubscribes to the relay after any
		// upstream error.
		ScanResultRelay.getRelay().observeOn(Schedulers.io()).flatMap(result -> parseScanResult(result).filter(advertisementResult -> advertisementResult != null)
				.filter(BleScanner::passThrough).doOnNext(advertisementResult -> saveAdvertisement(result, advertisementResult)))
				.throttleFirst(100, TimeUnit.MILLISECONDS).retry().subscribe(advertisementResult -> PacketRelay.getPacketRelay().call(advertisementResult));
	}

	public enum AdvertisementType
	{
		PAIRING_MODE, NEW_DATA_FOUND, GENERIC_MODE
	}

	/**
	 * Records one StoredAdvertisement for each paired entry whose address matches. Unpaired devices are
	 * never recorded.
	 */
	public static void saveAdvertisement(ScanResult result, AdvertisementResult advertisementResult)
	{
		// The index-based branches of parseAdvertisement build AdvertisementResult without calling
		// setRawBytes, so their results always stop here and are never stored.
		if (advertisementResult.getRawBytes() == null)
		{
			ApplicationLogManager.warn(TAG, "Advertisement from old firmware, skip records");
			return;
		}

		for(SmartInhalerDevice deviceInfo : SmartChat.getInstance().getPairedDevices())
		{
			if (deviceInfo.address.equals(advertisementResult.device.address))
			{
				ApplicationLogManager.debug(TAG, "Saving new Advertisement for device: " + advertisementResult.device.serialNumber);
				StoredAdvertisement advert = new StoredAdvertisement();
				advert.serial = advertisementResult.device.serialNumber;
				advert.batteryLevel = advertisementResult.device.batteryLevel;
				advert.lastSyncTime = advertisementResult.device.deviceClock.getTime();
				advert.rssi = result.getRssi();
				advert.rawData = CryptoUtils.bytesToHex(advertisementResult.getRawBytes());
				advert.timeStamp = DateTime.now(DateTimeZone.UTC).getMillis();
				// Only NEW_DATA_FOUND counts as new data; pairing-mode and other results are saved
				// with the flag false.
				advert.newDataAvailable = advertisementResult.getResult() == BleScanner.AdvertisementType.NEW_DATA_FOUND;
				SmartChat.getInstance().recordAdvertisement(advert);
			}
		}
	}

	/**
	 * Returns true for every result, so the filter in the constructor drops nothing.
	 */
	public static Boolean passThrough(AdvertisementResult b)
	{
		return true;
	}

	public static Observable<AdvertisementResult> parseScanResult(ScanResult scanResult)
	{
		BluetoothDevice bluetoothDevice = scanResult.getBleDevice().getBluetoothDevice();
		return parseAdvertisement(bluetoothDevice, bluetoothDevice.getAddress(), scanResult.getScanRecord().getDeviceName(), scanResult.getScanRecord().getBytes());
	}

	public static Observable<AdvertisementResult> parseAdvertisement(BluetoothDevice bluetoothDevice, String address, String deviceName, byte[] rawBytes)
	{
		SmartInhalerDevice smartInhaler;

		try
		{
			List<AdvertisingDataElement> scanRecords = AdvertisingDataParser.parse(rawBytes);
			// Returns at the first Uuid16List element: such advertisements are decoded entirely by
			// the manufacturer-data parser, and none of the index-based checks below apply.
			for (AdvertisingDataElement advertisingDataElement : scanRecords)
			{
				if (advertisingDataElement instanceof Uuid16List)
				{
					ApplicationLogManager.debug(TAG, "Scan record has 16bits service UUID");
					InhalerAdvertisement manufacturerDataParser = ManufacturerParserFactory.createManufacturerParser(scanRecords);
					if (manufacturerDataParser != null)
					{
						InhalerManufacturerData platinumAdvertisement = manufacturerDataParser.getInhalerData();
						ApplicationLogManager.debug(TAG, "Scan record: " + (InhalerStatusData) platinumAdvertisement);
						return Observable.just(platinumAdvertisement.toDevice(bluetoothDevice, address, deviceName));
					}
					else
					{
						ApplicationLogManager.warn(TAG, "Failed to create parser for manufacturer data!");
						return Observable.empty();
					}
				}
			}
			// This layout is read by position: element 2 must be ManufacturerData holding the id,
			// and element 6 ManufacturerData holding the serial. Any other element type there
			// throws ClassCastException, which the catch below turns into an empty result.
			if (scanRecords.size() < 7)
			{
				ApplicationLogManager.warn(TAG, "Scan record has less than 7 packets.");
				return Observable.empty();
			}
			String manufacturerId = AdvertisingDataElement.toHex16((((ManufacturerData) scanRecords.get(2)).getManufacturerId()));
			String deviceSerial = AdvertisingRecords.decodeTrimmed(((ManufacturerData) scanRecords.get(6)).getData());
			// The first two characters of the hex id select pairing mode. Otherwise the remaining
			// characters must be a known code, or the device is ignored.
			if (AdvertisingRecords.matchesExpectedType(manufacturerId.substring(0, 2)))
			{
				ApplicationLogManager.debug(TAG, "ExplicitlyInPairingMode: " + deviceSerial + " address: " + address);
				smartInhaler = new SmartInhalerDevice(deviceSerial, 0, new Date());
				smartInhaler.serialNumber = Util.getAlphanumericOnly(deviceSerial);
				smartInhaler.bluetoothDevice = bluetoothDevice;
				smartInhaler.address = address;
				smartInhaler.deviceName = deviceName;
				smartInhaler.startLogId = 0;
				smartInhaler.endLogId = 0;
				return Observable.just(new AdvertisementResult(smartInhaler, BleScanner.AdvertisementType.PAIRING_MODE));
			}
			else if (!AdvertisingRecords.isKnownCode(manufacturerId.substring(2)))
			{
				ApplicationLogManager.debug("AdvertisingMode", "device: " + address + " NOT IN advertising mode.");
				return Observable.empty();
			}
			else
			{
				// 7th packet (index 6) may contain new data indication
				byte data [] = ((ManufacturerData) scanRecords.get(6)).toString().getBytes();

				if (AdvertisingRecords.endsPositive(data))
				{
					// Built exactly like the pairing-mode device; only the resulting
					// AdvertisementType differs.
					smartInhaler = new SmartInhalerDevice(deviceSerial, 0, new Date());
					smartInhaler.serialNumber = Util.getAlphanumericOnly(deviceSerial);
					smartInhaler.bluetoothDevice = bluetoothDevice;
					smartInhaler.address = address;
					smartInhaler.deviceName = deviceName;
					smartInhaler.startLogId = 0;
					smartInhaler.endLogId = 0;
					ApplicationLogManager.debug(TAG, "New data detected on: " + smartInhaler.serialNumber + " address: " + smartInhaler.address);
					return Observable.just(new AdvertisementResult(smartInhaler, BleScanner.AdvertisementType.NEW_DATA_FOUND));
				}
				else
				{
					ApplicationLogManager.warn(TAG, "No new data is found: " + Util.getAlphanumericOnly(new String(scanRecords.get(6).toString().getBytes())));
					return Observable.empty();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception during parsing, including out-of-range indexes and bad casts, yields
			// an empty Observable instead of an error.
			e.printStackTrace();
			ApplicationLogManager.error(TAG, "Error occurred when trying to parse beacon response");
			return Observable.empty();
		}
	}
}
