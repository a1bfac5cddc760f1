/*
 * Carries one parsed advertisement from BleScanner onward: the device built from it, its
 * AdvertisementType and a copy of the raw scan bytes, which saveAdvertisement hex-encodes.
 */
package bluetooth.inhaler;

import com.garrira.model.SmartInhalerDevice;

import util.CryptoUtils;

public class AdvertisementResult
{
	public SmartInhalerDevice device;
	public byte rawBytes[];
	public BleScanner.AdvertisementType result;

	public AdvertisementResult(SmartInhalerDevice device)
	{
		this.device = device;
	}

	public void setDevice(SmartInhalerDevice device)
	{
		this.device = device;
	}

	public BleScanner.AdvertisementType getResult()
	{
		return this.result;
	}

	public SmartInhalerDevice getDevice()
	{
		return device;
	}

	@Override
	public String toString()
	{
		return "AdvertisementResult{" +
				"smartinhaler=" + device +
				", result=" + result +
				", rawManufacturerBytes=" + CryptoUtils.bytesToHex(rawBytes)+
				'}';
	}

	public void setResult(BleScanner.AdvertisementType eligible)
	{
		this.result = eligible;
	}

	public AdvertisementResult(SmartInhalerDevice device, BleScanner.AdvertisementType result)
	{
		this.device = device;
		this.result = result;
	}

	public byte[] getRawBytes()
	{
		return rawBytes;
	}

	public void setRawBytes(byte[] rawBytes)
	{
		// Copying keeps later changes to the caller's scan buffer out of the stored bytes; a null
		// argument throws. getRawBytes returns the stored array itself.
		byte[] buffer = new byte[rawBytes.length];
		System.arraycopy(rawBytes, 0, buffer, 0, rawBytes.length);
		this.rawBytes = buffer;
	}
}
