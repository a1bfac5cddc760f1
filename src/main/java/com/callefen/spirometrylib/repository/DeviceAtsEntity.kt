package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

/**
 * JSON representation of a mobile device used for Spirometry data collection
 * @property deviceLanguage Language the phone is set to
 * @property spirometerMacAddress Spirometer device address
 * @property spirometerFirmwareVersion Spirometer device firmware version
 * @property callefenSdkVersion SDK version.
 * @property appVersion Application version
 * @property appBundleId Application package
 * @property deviceBrand Device brand name
 * @property deviceManufacturer Device manufacturer
 * @property deviceModel Device model
 * @property deviceOS Device operating system
 * @property deviceOSVersion Operating system version
 */
data class DeviceAtsEntity(
    @SerializedName("device_language") val deviceLanguage: String? = null,
    @SerializedName("spirometer_mac_address") val spirometerMacAddress: String? = null,
    @SerializedName("spirometer_firmware_version") val spirometerFirmwareVersion: String? = null,
    @SerializedName("callefen_sdk_version") val callefenSdkVersion: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("app_bundle_id") val appBundleId: String? = null,
    @SerializedName("device_brand") val deviceBrand: String? = null,
    @SerializedName("device_manufacturer") val deviceManufacturer: String? = null,
    @SerializedName("device_model") val deviceModel: String? = null,
    @SerializedName("device_os") val deviceOS: String? = null,
    @SerializedName("device_os_version") val deviceOSVersion: String? = null
)
