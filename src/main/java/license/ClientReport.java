/*
 * Gson model for a device and app report: each field binds to the capitalized JSON key in its
 * SerializedName annotation, so the Java field names can change without changing the wire format.
 * It covers the client and app identity, SDK build details, app install and update times, phone
 * and OS details, device locale and clock, and a license file string.
 */
package license;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClientReport {
	@SerializedName("ClientId")
	public String clientId;

	@SerializedName("AppId")
	public String appId;

	@SerializedName("SdkVersion")
	public String sdkVersion;

	@SerializedName("SdkVariant")
	public String sdkVariant;

	@SerializedName("SdkFlavor")
	public String sdkFlavor;

	@SerializedName("SdkPlatform")
	public String sdkPlatform;

	@SerializedName("AppVersion")
	public String appVersion;

	/**
	 * These two SDK levels are primitive ints, so they read as 0, not null, when the JSON leaves
	 * them out.
	 */
	@SerializedName("AppMinimumSdkVersion")
	public int appMinimumSdkVersion;

	@SerializedName("AppTargetSdkVersion")
	public int appTargetSdkVersion;

	@SerializedName("AppFirstInstallTime")
	public Date appFirstInstallTime;

	@SerializedName("AppLastUpdateTime")
	public Date appLastUpdateTime;

	@SerializedName("OperatingSystemVersion")
	public String operatingSystemVersion;

	@SerializedName("PhoneManufacturer")
	public String phoneManufacturer;

	@SerializedName("PhoneModel")
	public String phoneModel;

	@SerializedName("SDKSemanticVersion")
	public String sdkSemanticVersion;

	@SerializedName("DeviceLocale")
	public String deviceLocale;

	@SerializedName("DeviceLocalTimeZone")
	public String deviceLocalTimeZone;

	@SerializedName("DeviceLocalTime")
	public Date deviceLocalTime;

	@SerializedName("LicenseFile")
	public String licenseFile;
}
