/*
 * Looks up the BluetoothAdapter through the application context's BluetoothManager, so no Activity
 * context is kept; subclasses inherit this lookup.
 */
package bluetooth.inhaler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public abstract class BluetoothAdapterProvider
{
	public BluetoothAdapter getBluetoothAdapter(Context context)
	{
		return ((BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}
}
