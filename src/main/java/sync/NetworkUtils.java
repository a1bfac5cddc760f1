/*
 * Reports whether the app holds the internet and network-state permissions, and whether the system
 * has an active network.
 */
package sync;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

public class NetworkUtils {

    public static boolean hasInternetPermission(Context context) {
        return !(context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED);
    }

    public static boolean hasNetworkStatePermission(Context context) {
        return !(context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Checking the permission first keeps getActiveNetworkInfo, which needs
        // ACCESS_NETWORK_STATE, from throwing SecurityException.
        if (!hasNetworkStatePermission(context)) {
            return false;
        }

        if (!hasInternetPermission(context)) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active network counts here, whether or not it is connected.
        return cm.getActiveNetworkInfo() != null;
    }


}
