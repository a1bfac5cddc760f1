package bluetooth.inhaler;

import com.garrira.model.SmartInhalerDevice;

/**
 * Receives one SmartInhalerDevice per onDevice call.
 */
public interface DeviceListener2
{
	public void onDevice(SmartInhalerDevice smartInhalerDevice);
}
