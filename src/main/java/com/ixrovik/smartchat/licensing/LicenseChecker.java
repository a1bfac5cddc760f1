/*
 * Checks a stored license with a remote service. checkLicense reads the stored license file,
 * gathers app, device and SDK facts into a ClientReport and posts it asynchronously. When the
 * reply succeeds, it writes Active or Inactive back to the same storage that saveLicense fills.
 * The call returns before the reply arrives, so the stored status changes later, on the callback.
 */
package com.ixrovik.smartchat.licensing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.SmartchatPrefs;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import license.ActiveResponse;
import license.ClientReport;
import license.LicenseStatus;

import okhttp3.ResponseBody;

import app.database.LicenseDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final public class LicenseChecker {

    public static final String TAG = "LicensingService";
    public final Gson gson;
    public final LicenseDao licenseStorage;
    public final LicensingApiService apiService;

    public LicenseChecker(final LicenseDao licenseStorage, final LicensingApiService apiService) {
        this.licenseStorage = licenseStorage;
        this.apiService = apiService;
        gson = new GsonBuilder().create();

    }

    /**
     * Builds its storage from the static SmartChat.CONTEXT and its service from the default
     * factory.
     */
    public static LicenseChecker createDefault() {
        LicenseDao storage = new LicenseDao(SmartChat.CONTEXT);
        LicensingApiService service = LicensingApiService.LicensingApiServiceFactory.create();
        return new LicenseChecker(storage, service);
    }

    public void saveLicense(String licenseFile) {
        licenseStorage.setLicenseFile(licenseFile);
    }

    public void checkLicense(final Context context) {
        final String storedLicense = licenseStorage.getLicenseFile();
        // The double-brace block is an anonymous ClientReport subclass whose initializer fills the
        // fields. It captures the license read just above, which may differ from what saveLicense
        // stores later.
        ClientReport clientReport = new ClientReport() {{
            appId = context.getPackageName();
            clientId = SmartchatPrefs.getInstanceId(context);
            deviceLocale = Locale.getDefault().toString();
            deviceLocalTime = Calendar.getInstance().getTime();
            deviceLocalTimeZone = Calendar.getInstance().getTimeZone().getID();
            licenseFile = storedLicense;
            phoneManufacturer = Build.MANUFACTURER;
            phoneModel = Build.MODEL;
            operatingSystemVersion = Build.VERSION.RELEASE;
            sdkFlavor = "standard";
            sdkPlatform = "Android";
            sdkVariant = "release";
            sdkVersion = "8.3.11";
            sdkSemanticVersion = "8.3.11-840011.6";
        }};
        // If the package lookup throws NameNotFoundException, the five app fields keep their
        // default values and the report is still sent.
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            clientReport.appVersion = packageInfo.versionName;
            clientReport.appTargetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            clientReport.appFirstInstallTime = new Date(packageInfo.firstInstallTime);
            clientReport.appLastUpdateTime = new Date(packageInfo.lastUpdateTime);
            // This field sits on ApplicationInfo and is copied as a plain int, like
            // targetSdkVersion above.
            clientReport.appMinimumSdkVersion = packageInfo.applicationInfo.minSdkVersion;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        apiService.sendLicenseInfo(clientReport).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a non-2xx reply the HTTP message is logged and the stored status is left as
                // it was.
                if (!response.isSuccessful()) {
                    ApplicationLogManager.warn(TAG, "License check failed: " + response.message());
                    return;
                }
                // The raw body is parsed by this class's own Gson into ActiveResponse. Its boolean
                // active picks the stored status: true gives Active and false gives Inactive.
                ActiveResponse activeResponse = gson.fromJson(response.body().charStream(), ActiveResponse.class);
                licenseStorage.setStatus(activeResponse.active ? LicenseStatus.Active : LicenseStatus.Inactive);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures are only logged, so the previous status stays
                // stored.
                ApplicationLogManager.warn(TAG, "License check failed " + t);
            }
        });
    }
}
