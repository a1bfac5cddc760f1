/*
 * Inhaler advertisement for protocol version 1; each getInhalerData call decodes the whole stored
 * manufacturer payload, id bytes included, into a new InhalerStatusData.
 */
package inhaler.advertisement;

import ble.advertisement.ManufacturerData;

public class DefaultInhalerAdvertisement extends InhalerAdvertisement {

    public DefaultInhalerAdvertisement(ManufacturerData manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    @Override
    public InhalerManufacturerData getInhalerData() {
        return new InhalerStatusData(manufacturerData.getData(), 0, manufacturerData.getData().length);
    }
}
