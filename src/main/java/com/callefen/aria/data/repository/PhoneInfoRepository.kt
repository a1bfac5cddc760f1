/*
 * Gathers a snapshot of device, network, telephony, screen and Play services facts into one
 * PhoneInfo on each getPhoneInfo call. Text fields that come back null or empty are replaced with
 * "unknown" by orUnknown, and the telephony helpers also fall back to "unknown" when no
 * TelephonyManager is available. Nothing is cached; every call queries the system services again
 * and stamps the current time.
 */
package com.callefen.aria.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.callefen.aria.domain.model.PhoneInfo
import com.callefen.aria.domain.source.PhoneInfoDataSource
import com.callefen.common.util.NetworkStatus
import com.callefen.spirometrylib.repository.DeviceInfoMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class PhoneInfoRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceInfo: DeviceInfoMapper,
    private val networkStatus: NetworkStatus
) : PhoneInfoDataSource {

    @SuppressLint("HardwareIds")
    override fun getPhoneInfo(): PhoneInfo {
        val networkState = networkStatus.isNetworkAvailable
        val phoneInfo = deviceInfo.getDeviceInfo()
        val appVersion = phoneInfo.appVersion.orUnknown()
        val sdkVersion = Build.VERSION.SDK_INT
        val deviceBrand = phoneInfo.deviceBrand.orUnknown()
        val deviceManufacturer = phoneInfo.deviceManufacturer.orUnknown()
        val deviceModel = phoneInfo.deviceModel.orUnknown()
        val releaseVersion = Build.VERSION.RELEASE.orUnknown()
        val deviceOS = phoneInfo.deviceOS.orUnknown()
        // as? yields null instead of throwing when the service is absent, and both helpers below
        // handle that null.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val carrierName = getCarrier(telephonyManager)
        val countryCode = getCountryCode(telephonyManager)
        val isNFCAvailable = NfcAdapter.getDefaultAdapter(context) != null
        val deviceID = ""
        val isPhoneCapable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        val isBluetoothCapable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        // The label reflects only Bluetooth LE support: a device without BLE gets "bt" even if it
        // has no Bluetooth at all.
        val androidBLEVersion = if (isBluetoothCapable) {
            "ble"
        } else {
            "bt"
        }

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // getMetrics fills the passed object in place, so the width, height and density are read
        // only after this call.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val screenDensity = displayMetrics.densityDpi

        val playServicesInstalled = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS
        val playServicesInstalledText = if (playServicesInstalled) "available" else "unavailable"

        val phoneTime = System.currentTimeMillis()
        // Arguments are positional, so their order must match the PhoneInfo constructor exactly.
        return PhoneInfo(
            networkState,
            appVersion,
            sdkVersion,
            deviceBrand,
            deviceManufacturer,
            deviceModel,
            releaseVersion,
            deviceOS,
            carrierName,
            countryCode,
            isNFCAvailable,
            deviceID,
            isPhoneCapable,
            isBluetoothCapable,
            androidBLEVersion,
            screenWidth,
            screenHeight,
            screenDensity,
            playServicesInstalledText,
            phoneTime
        )
    }

    /**
     * Treats empty the same as null, so "" also becomes "unknown".
     */
    private fun String?.orUnknown() =
        if (this.isNullOrEmpty()) {
            "unknown"
        } else {
            this
        }

    // CDMA phones report no carrier name
    private fun getCarrier(tmIn: TelephonyManager?) =
        if (tmIn == null) {
            "unknown"
        } else {
            // takeIf returns null for a CDMA phone, so the whole chain reaches orUnknown as null
            // and yields "unknown"; an empty operator name also yields "unknown".
            tmIn.takeIf { it.phoneType != TelephonyManager.PHONE_TYPE_CDMA }
                ?.networkOperatorName?.lowercase(Locale.getDefault()).orUnknown()
        }

    private fun getCountryCode(tmIn: TelephonyManager?): String {
        if (tmIn == null) {
            return "unknown"
        }

        val locale = Locale.getDefault()
        // Starts from the default locale's country and uses the SIM's ISO code only when the SIM
        // is ready; a null SIM code falls back to the locale again.
        var res: String? = locale.country
        if (tmIn.simState == TelephonyManager.SIM_STATE_READY) {
            res = tmIn.simCountryIso
        }
        if (res == null) {
            res = locale.country
        }
        // The result is lowercased with the default locale; an empty country from both sources
        // stays empty rather than becoming "unknown".
        return res.lowercase(locale)
    }
}
