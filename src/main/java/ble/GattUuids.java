/*
 * Collects the Bluetooth GATT identifiers used to reach the device: string forms for callers that
 * need text, and UUID objects parsed once when the class loads.
 */
package ble;

import java.util.UUID;

public class GattUuids {
  public static final String mainServiceId = "f1a42261-aa44-11e2-9e96-0800200c9a66";
  public static final String txCharId = "f1a42262-aa44-11e2-9e96-0800200c9a66";
  public static final String rxCharId = "f1a42260-aa44-11e2-9e96-0800200c9a66";
  public static final String genericAccessServiceId = "00001800-0000-1000-8000-00805f9b34fb";

  public static final UUID extraCharUuid =
      UUID.fromString("f1a42263-aa44-11e2-9e96-0800200c9a66");
  /**
   * 0x2902 is the standard Client Characteristic Configuration descriptor, written to turn on
   * notifications or indications for a characteristic.
   */
  public static final UUID clientConfigDescriptorUuid =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  public static final UUID mainServiceUuid = UUID.fromString(mainServiceId);
  public static final UUID txCharUuid = UUID.fromString(txCharId);
  public static final UUID rxCharUuid = UUID.fromString(rxCharId);
  public static final UUID genericAccessUuid = UUID.fromString(genericAccessServiceId);

}
