/*
 * Pairs a manufacturer data entry with a subclass-specific decoding into inhaler data.
 */
package inhaler.advertisement;

import ble.advertisement.ManufacturerData;

public abstract class InhalerAdvertisement {
    public ManufacturerData manufacturerData;

    public abstract InhalerManufacturerData  getInhalerData();
}
