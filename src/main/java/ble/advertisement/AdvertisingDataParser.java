package ble.advertisement;

import java.util.ArrayList;

public class AdvertisingDataParser {

    /**
     * Splits advertising data into length, type and value structures, where each length byte
     * counts the type byte plus the value. Parsing stops at a zero length, at a structure that
     * would run past the end, or when fewer than two bytes remain. What was parsed so far is still
     * returned. data must not be null.
     */
    static public ArrayList<AdvertisingDataElement> parse(byte[] data) {
        ArrayList<AdvertisingDataElement> elementList = new ArrayList<AdvertisingDataElement>();
    
    
        int i = 0;
    
        int dataLength = data.length;
    
        // A structure needs at least a length byte and a type byte.
        while ((i+1) < dataLength) {
    
            int length = data[i++] & 0xff;
            //length 0 indicates end of data
            if (length == 0)
                break;
    
            //length needs to be smaller than the total remaining data
            int endIndex = (i-1)+length;
            // endIndex is the last byte of this structure. Example: a length byte of 3 at index 0
            // gives endIndex 3, with the type at 1 and the value at 2 and 3.
            if (endIndex >= dataLength)
                break;
    
            int type = data[i++] & 0xff;
            // From here on, length counts only the value bytes, which is what the element
            // constructors take.
            --length;
    
            AdvertisingDataElement advertisingDataElement;
    
            // type is the Bluetooth advertising data type
            switch(type) {
            case 0x01: // flags
                advertisingDataElement = new Flags(data, i);
                break;
            
            case 0x02: // incomplete list of 16-bit service UUIDs
            case 0x03: // complete list of 16-bit service UUIDs
                advertisingDataElement = new Uuid16List(type, data, i, length);
                break;
                
            case 0x04: // incomplete list of 32-bit service UUIDs
            case 0x05: // complete list of 32-bit service UUIDs
                advertisingDataElement = new Uuid32List(type, data, i, length);
                break;
                
            case 0x06: // incomplete list of 128-bit service UUIDs
            case 0x07: // complete list of 128-bit service UUIDs
                advertisingDataElement = new Uuid128List(type, data, i, length);
                break;
                
            case 0x08: // shortened local name
            case 0x09: // complete local name
                advertisingDataElement = new LocalName(type, data, i, length);
                break;
    
            case 0x0A: // TX power level
                // A TX power structure with no value byte is kept as UnknownData.
                if (length < 1) {
                    advertisingDataElement = new UnknownData(type, data, i, length);
                    break;
                }
                advertisingDataElement = new TxPowerLevel(data, i);
                break;
    
            case 0x16: // 16-bit UUID service data
                if (length < 2) {
                    advertisingDataElement = new UnknownData(type, data, i, length);
                    break;
                }
                advertisingDataElement = new ServiceData(data, i, length);
                break;
    
            case 0x11:
                advertisingDataElement = new PublicTargetAddress(data, i);
                break;
    
            case 0x12:
                advertisingDataElement = new Appearance(data, i, length);
                break;
    
            case 0x0D:
            case 0x0E:
            case 0x0F:
            case 0x10:
                advertisingDataElement = new SecurityData(type, data, i, length);
                break;
    
            case 0x14: // 16-bit service solicitation UUIDs
                advertisingDataElement = new Uuid16List(type, data, i, length);
                break;
                
            case 0x15: // 128-bit service solicitation UUIDs
                advertisingDataElement = new Uuid128List(type, data, i, length);
                break;
                
            case 0xFF: // manufacturer specific data
                // Two value bytes are needed for the company id.
                if (length < 2) {
                    advertisingDataElement = new UnknownData(type, data, i, length);
                    break;
                }
                advertisingDataElement = new ManufacturerData(data, i, length);
                break;
    
            default:
                advertisingDataElement = new UnknownData(type, data, i, length);
                break;
            }
    
            // One element is added per structure, unknown types included. The next index comes
            // from endIndex, not from what the constructor read.
            elementList.add(advertisingDataElement);
            //set index for the next advertising data element
            i = endIndex + 1;
        }
        
        return elementList;
    }
}
