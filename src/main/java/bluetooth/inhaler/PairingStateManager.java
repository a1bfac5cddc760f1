/*
 * Tracks one Bluetooth pairing attempt by observing SmartChat notifications. BTH_PAIR_START opens
 * the attempt, and a CONNECTION_STATUS titled "BLUETOOTH_BONDED" closes it through
 * handlePairingResult, which posts success or failure notifications. The constructor subscribes at
 * once, and stopListening unsubscribes. Results that arrive with no attempt open are ignored.
 */
package bluetooth.inhaler;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.ixrovik.smartchat.comms.SmartChatNotification;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.Observable;
import java.util.Observer;

import app.database.PairedDeviceDao;

public class PairingStateManager implements Observer
{
	public final PairedDeviceDao pairingHelper;
	/**
	 * Set only by BTH_PAIR_START and cleared at the end of handlePairingResult, so each started
	 * attempt yields at most one success or failure.
	 */
	public boolean pairingInProgress = false;
	public static final String PAIRING_TAG = "PairingStateManager";

	public PairingStateManager()
	{
		SmartChat.getInstance().addObserver(this);
		ApplicationLogManager.warn("+++++++ initialized ++++++++");
		pairingHelper = new PairedDeviceDao(SmartChat.CONTEXT);
	}

	public void stopListening()
	{
		SmartChat.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable o, Object arg)
	{
		SmartChatNotification notification;
		if (arg instanceof SmartChatNotification)
		{
			notification = (SmartChatNotification) arg;
		}
		else
		{
			return;
		}

		if (notification.type == SmartChatNotification.NotificationType.CONNECTION_STATUS)
		{
			if ((notification.title != null) && (notification.title.equals("BLUETOOTH_BONDED")))
			{
				ApplicationLogManager.info(PAIRING_TAG, "Bluetooth Bonding process is complete");
				// A non-Integer payload leaves the attempt open, with pairingInProgress still
				// true.
				if (notification.payload instanceof Integer)
				{
					// Payload 0 maps to PAIRING_STATE_DONE and any other integer to
					// PAIRING_STATE_NONE.
					if (((int) notification.payload) == 0)
					{
						handlePairingResult(PAIRING_STATE_DONE);
					}
					else
					{
						handlePairingResult(PAIRING_STATE_NONE);
					}
				}
			}
		}
		else if (notification.type == SmartChatNotification.NotificationType.BTH_PAIR_START)
		{
			ApplicationLogManager.warn(PAIRING_TAG, "BTH_PAIR_START");
			pairingInProgress = true;
		}
	}

	public final static int PAIRING_STATE_NONE = 0;
	public final static int PAIRING_STATE_DONE = 1;

	public final void handlePairingResult(int state)
	{
		if (!pairingInProgress)
		{
			ApplicationLogManager.appLog("Pairing is not in progress, skip");
			return;
		}

		// NONE saves dataManager.currentDevice, then posts BTH_PAIR_SUCCESS and then BTH_CONNECT.
		// DONE posts BTH_PAIR_FAIL.
		if (state == PAIRING_STATE_NONE)
		{
			// The device is saved before either notification is posted.
			pairingHelper.savePairedDevice(SmartChatInterface.getInstance().dataManager.currentDevice, true);
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(
					SmartChatNotification.NotificationType.BTH_PAIR_SUCCESS,
					"",
					"",
					SmartChatInterface.getInstance().dataManager.currentDevice)
			);
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(
					SmartChatNotification.NotificationType.BTH_CONNECT,
					"",
					"",
					SmartChatInterface.getInstance().dataManager.currentDevice)
			);
		}
		else if (state == PAIRING_STATE_DONE)
		{
			SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(
					SmartChatNotification.NotificationType.BTH_PAIR_FAIL,
					"",
					"",
					SmartChatInterface.getInstance().dataManager.currentDevice)
			);
		}

		// Reached for both states and for any other value; another value posts nothing but still
		// closes the attempt.
		pairingInProgress = false;
	}
}
