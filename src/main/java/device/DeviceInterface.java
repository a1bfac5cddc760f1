package device;

import com.ixrovik.smartchat.comms.SmartChatInterface;

/**
 * Base of a transport-specific SmartChat interface (e.g. Bluetooth LE): the shared interface plus
 * the transport's own set-up.
 */
public abstract class DeviceInterface extends SmartChatInterface {

    public abstract void setUp();
}
