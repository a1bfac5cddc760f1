/*
 * Takes the first ManufacturerData element of a parsed advertisement and hands it to
 * InhalerAdvertisementFactory to build a parser.
 */
package bluetooth.inhaler;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.List;

import ble.advertisement.AdvertisingDataElement;
import ble.advertisement.ManufacturerData;
import inhaler.advertisement.InhalerAdvertisement;
import inhaler.advertisement.InhalerAdvertisementFactory;

public class ManufacturerParserFactory
{
	public static InhalerAdvertisement createManufacturerParser(List<AdvertisingDataElement> rawAdvertisements)
	{
		//creates manufacturer data parser.
		for (AdvertisingDataElement advertisingDataElement : rawAdvertisements)
		{
			if (advertisingDataElement instanceof ManufacturerData)
			{
				ApplicationLogManager.debug("TypeManufacturerData raw: " + advertisingDataElement);
				return InhalerAdvertisementFactory.createAdvertisement((ManufacturerData) advertisingDataElement);
			}
		}
		// Null means no ManufacturerData element was found; BleScanner logs this and emits
		// nothing. Elements after the first ManufacturerData are never examined.
		return null;
	}

}
