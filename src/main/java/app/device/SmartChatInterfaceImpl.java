/*
 * Subclass of SmartChatInterface, created lazily through the static instance field it inherits.
 * Most overrides only delegate to the superclass. clearCommands is empty, and cancelListen adds a
 * call to the empty, final clearListening.
 */
package app.device;

import com.ixrovik.smartchat.comms.SmartChatCommand;
import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.garrira.model.SmartInhalerDevice;

public class SmartChatInterfaceImpl extends SmartChatInterface {

    /**
     * The first call stores a new object in the inherited shared field. Later calls return
     * whatever that field holds, including an instance assigned elsewhere. The check is
     * unsynchronized, so it assumes first use from a single thread.
     */
    public static SmartChatInterface getInstance() {
        if (instance == null) {
            instance = new SmartChatInterfaceImpl();
        }
        return instance;
    }

    @Override
    public void sendCommand(SmartChatCommand command) {
        super.sendCommand(command);
    }

    @Override
    public void clearCommands() {

    }

    @Override
    public void startScan() {
        super.startScan();
    }

    @Override
    public void connect(SmartInhalerDevice device) {
        super.connect(device);
    }

    @Override
    public void pair(SmartInhalerDevice device) {
        super.pair(device);
    }

    @Override
    public void listen() {
        super.listen();
    }

    @Override
    public void cancelListen() {
        super.cancelListen();
        // Runs after the superclass has cancelled listening. clearListening is final, so
        // subclasses cannot add behaviour at this step.
        clearListening();
    }

    public final void clearListening() {

    }

    @Override
    public void closeDeviceConnection() {
        super.closeDeviceConnection();
    }

}
