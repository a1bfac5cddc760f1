/*
 * Turns Android ACL connect and disconnect broadcasts and bond-state broadcasts into
 * SmartChatNotification objects and pushes them to java.util.Observer instances. The constructor
 * registers only the connection receiver; the bond receiver must be registered separately through
 * registerBondReceiver. Each receiver calls dispatchNotification, which relies on the overridden
 * notifyObservers() to mark the object changed before the real broadcast. addObserver and
 * deleteObserver keep observers recorded in both the superclass and observerList.
 */
package bluetooth.inhaler;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovik.smartchat.comms.SmartChatNotification;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.garrira.model.BluetoothDeviceBondState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BleConnectionMonitor extends Observable
{
	public final String logTag = "BleConnectionMonitor";
	public Context context;
	/**
	 * These flags guard registration, so a receiver is not registered twice and an unregistered
	 * one is not unregistered.
	 */
	public boolean connectionRegistered = false;
	public boolean bondRegistered = false;
	/**
	 * Synchronized mirror of the superclass observers, used for identity-based duplicate and
	 * membership checks.
	 */
	public List<Observer> observerList = Collections.synchronizedList(new ArrayList<Observer>());

	public BleConnectionMonitor(Context context)
	{
		this.context = context;
		registerConnectionReceiver();
	}

	public final void unregisterConnectionReceiver()
	{
		try
		{
			ApplicationLogManager.info(logTag, "BluetoothConnectionReceiver: DeregisterConnectionReceiver()");

			if (connectionRegistered)
			{
				context.unregisterReceiver(connectionReceiver);
				connectionRegistered = false;
			}
		}
		catch (Exception ex)
		{
			// unregisterReceiver throws if the receiver is not registered with the context; the
			// exception is logged rather than propagated.
			ApplicationLogManager.warn(logTag, "BluetoothConnection" + " Deregister error : " + ex.toString());
		}
	}

	@Override
	public void addObserver(Observer observer)
	{
		// Duplicates are decided by identity (==), so an equal but distinct observer is still
		// added.
		if (observerList.size() == 0)
		{
			super.addObserver(observer);
			observerList.add(observer);
		}
		else
		{
			boolean alreadyAdded = false;

			for (Observer obs : observerList)
			{
				if (observer == obs)
				{
					ApplicationLogManager.debug("Observer already added, skipping");
					alreadyAdded = true;
					break;
				}
			}
			if (!alreadyAdded)
			{
				observerList.add(observer);
				super.addObserver(observer);
			}
		}
	}

	public final void registerConnectionReceiver()
	{
		ApplicationLogManager.info(logTag, "BluetoothConnectionRecevier: RegisterConnectionReceiver()");
		if (! connectionRegistered)
		{
			ApplicationLogManager.info(logTag, "BluetoothConnectionRecevier: registerd successfully.");
			// One receiver instance is registered once per action, so it gets both connect and
			// disconnect intents, and unregisterConnectionReceiver removes both registrations in
			// one call.
			context.registerReceiver(connectionReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
			context.registerReceiver(connectionReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		}
		connectionRegistered = true;
	}

	public void unregisterBondReceiver()
	{
		try
		{
			ApplicationLogManager.info(logTag, "BluetoothBondReceiver: DeregisterConnectionReceiver()");
			if (bondRegistered)
			{
				context.unregisterReceiver(bondReceiver);
				bondRegistered = false;
			}
		}
		catch (Exception ex)
		{
			ApplicationLogManager.warn(logTag, "BluetoothBondReceiver" + " bound error : " + ex.toString());
		}
	}

	public void registerBondReceiver()
	{
		ApplicationLogManager.info(logTag, "BluetoothBondRecevier: RegisterConnectionReceiver()");
		if (!bondRegistered) {
			ApplicationLogManager.info(logTag, "BluetoothBondRecevier: registerd successfully.");
			context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
		}
		bondRegistered = true;
	}

	@Override
	public void deleteObserver(Observer observer)
	{
		// An observer that is missing from observerList is not removed from the superclass either.
		boolean found = false;
		for (Observer obs : observerList)
		{
			if (observer == obs)
			{
				found = true;
				break;
			}
		}
		if (found)
		{
			observerList.remove(observer);
			super.deleteObserver(observer);
		}
	}

	public void startMonitoring()
	{
		registerConnectionReceiver();
	}

	public void stopMonitoring()
	{
		unregisterConnectionReceiver();
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		unregisterConnectionReceiver();
		unregisterBondReceiver();
		observerList.clear();
		observerList = null;
	}

	@Override
	public void notifyObservers()
	{
		// Notifies nobody and only marks the object changed. java.util.Observable's
		// notifyObservers(Object) delivers only while hasChanged() is true, then clears the flag.
		this.setChanged();
	}

	public final BroadcastReceiver connectionReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			ApplicationLogManager.info(logTag, "Bluetooth Status Changed: " + device.getName());
			ApplicationLogManager.info(logTag, "Bluetooth Status Changed action: " + action);

			if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
			{
				dispatchNotification(
						SmartChatNotification.create(
								SmartChatNotification.NotificationType.DEVICE_CONNECTED
						)
				);
				// CONNECTION_STATUS carries the bond state only when the device is unbonded or
				// bonded; a device still bonding produces only DEVICE_CONNECTED.
				if (device.getBondState() == BluetoothDevice.BOND_NONE)
				{
					dispatchNotification(SmartChatNotification.create(
							SmartChatNotification.NotificationType.CONNECTION_STATUS,
							"",
							null,
							device.getBondState()
							)
					);
				}
				else if (device.getBondState() == BluetoothDevice.BOND_BONDED)
				{
					dispatchNotification(SmartChatNotification.create(
							SmartChatNotification.NotificationType.CONNECTION_STATUS,
							"",
							null,
							device.getBondState()
							)
					);
				}
			}
			else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
			{
				dispatchNotification(
						SmartChatNotification.create(
								SmartChatNotification.NotificationType.DEVICE_DISCONNECTED
						)
				);
			}
		}
	};

	public final BroadcastReceiver bondReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			ApplicationLogManager.info(logTag, "Bluetooth Status Changed: " + device.getName());
			ApplicationLogManager.info(logTag, "Bluetooth Status Changed Action: " + action);
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
			{
				// Missing extras default to BluetoothDevice.ERROR, so observers can tell an absent
				// state from a real one.
				final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
				final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
				dispatchNotification(
						SmartChatNotification.create(
								SmartChatNotification.NotificationType.BLUETOOTH_BOND_STATE_CHANGE,
								"",
								null,
								new BluetoothDeviceBondState(device, prevState, state)
						)
				);
			}
		}
	};

	public void dispatchNotification(SmartChatNotification notification)
	{
		// Order matters: notifyObservers() sets the changed flag that
		// notifyObservers(notification) requires. Swapping or dropping the first call delivers
		// nothing.
		notifyObservers();
		notifyObservers(notification);
	}
}
