/*
 * Callback that receives each SmartInhalerDevice a caller reports.
 */
package bluetooth.inhaler;

import com.garrira.model.SmartInhalerDevice;

public interface DeviceListener
{
	public void onDevice(SmartInhalerDevice smartInhalerDevice);
}
