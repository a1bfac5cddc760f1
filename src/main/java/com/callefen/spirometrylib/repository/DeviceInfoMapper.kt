/*
 * Builds a DeviceAtsEntity from the default locale, the stored spirometer address and firmware
 * values, the package manager and android.os.Build fields. getDeviceInfo is the entry point; it
 * uses getAppVersion and orUnknown so missing text becomes "unknown", while language and
 * spirometer values pass through unchanged.
 */
package com.callefen.spirometrylib.repository

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.callefen.spirometrylib.input.WritableParams
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.runBlocking
import java.util.Locale
import javax.inject.Inject

class DeviceInfoMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val spirometryWritableParameters: WritableParams,
) {
    /**
     * Runs in runBlocking, so the calling thread waits until both parameter reads finish. The OS
     * version string takes the form "os:<release> security patch:<patch> sdk:<level>", and the SDK
     * version is fixed here.
     */
    fun getDeviceInfo(): DeviceAtsEntity = runBlocking {
        DeviceAtsEntity(
            deviceLanguage = Locale.getDefault().language,
            spirometerMacAddress = spirometryWritableParameters.deviceAddress.get(),
            spirometerFirmwareVersion = spirometryWritableParameters.deviceFirmwareVersion.get(),
            callefenSdkVersion = "6.2.3",
            appVersion = getAppVersion(context).orUnknown(),
            appBundleId = context.packageName,
            deviceBrand = Build.BRAND.orUnknown(),
            deviceManufacturer = Build.MANUFACTURER.orUnknown(),
            deviceModel = Build.MODEL.orUnknown(),
            deviceOS = "Android",
            deviceOSVersion = "os:" +
                    "${Build.VERSION.RELEASE} " +
                    "security patch:" +
                    "${Build.VERSION.SECURITY_PATCH} " +
                    "sdk:" +
                    "${Build.VERSION.SDK_INT}",
        )
    }

    /**
     * Returns null when the package is not found or has no versionName.
     */
    private fun getAppVersion(context: Context): String? {
        var result: String? = null
        try {
            result = context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return result
    }

    /**
     * Null and empty give "unknown"; whitespace-only text is kept as is.
     */
    private fun String?.orUnknown(): String {
        return if (this != null && this.isNotEmpty()) this else "unknown"
    }
}
