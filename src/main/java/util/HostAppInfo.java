/*
 * Reads the host app's package name, version name and version code from the PackageManager, and
 * the OS release, through one shared instance. Both version getters look the package info up
 * afresh on every call and give an empty string when the package can't be found.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Identity of the app that hosts the SDK, sent with every upload request.
 */
public class HostAppInfo {

    public static final HostAppInfo info = new HostAppInfo();

    public String getBundleId(Context context) {
        return context.getPackageName();
    }

    public String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : String.valueOf(packageInfo.versionName);
    }

    public String getBuildNumber(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : String.valueOf(packageInfo.getLongVersionCode());
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes null here, so each caller above falls back to an empty
            // string instead of throwing.
            return null;
        }
    }
}
