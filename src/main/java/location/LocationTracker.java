/*
 * Keeps a single shared tracker that records the best recent location fix. After startTracking has
 * run and the static active flag is set, the tracker alternates between two phases. startUpdates
 * subscribes to the passive, network and GPS providers and posts stopListenTask onto SyncThread.
 * stopUpdates unsubscribes and posts startListenTask. Each posted task calls the other method, so
 * by default it listens for 2 minutes and pauses for 5. onLocationChanged passes each fix through
 * isBetterLocation, and getBestLocation returns the kept fix only while active is true.
 */
package location;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.ArrayList;
import java.util.Date;

import sync.SyncThread;

public class LocationTracker implements LocationListener {

    /**
     * Must be set before startTracking runs; otherwise startTracking returns early and the tracker
     * stays uninitialized.
     */
    public LocationManager locationManager;
    public static LocationTracker instance = new LocationTracker();

    public boolean initialized = false;
    public Location bestLocation = null;
    public boolean requested = false;

    public Criteria criteria = new Criteria();
    public final ArrayList<String> providers = new ArrayList<>();

    /**
     * The listen and pause lengths are read each time a task is posted, so a change takes effect
     * at the next phase switch.
     */
    public static int startListenDelayMs =  5 * 60 * 1000;
    public static int stopListenDelayMs = 2 * 60 * 1000;
    public static int minTimeMs = 10000;
    public static int minDistance = 0;
    /**
     * Metres of extra inaccuracy that isBetterLocation still allows for a newer fix from the same
     * provider.
     */
    public static int accuracyThreshold = 500;
    public static final int STALE_THRESHOLD_MS = 2 * 60 * 1000;

    /**
     * Gates both the first startUpdates call and getBestLocation. Fixes can still arrive and
     * replace bestLocation after active turns false.
     */
    public static boolean active = false;

    public LocationTracker() {
        providers.add(LocationManager.PASSIVE_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.GPS_PROVIDER);
    }

    public static void runStopTask(LocationTracker t) {
        t.stopUpdates();
    }

    public static void runStartTask(LocationTracker t) {
        t.startUpdates();
    }

    public Runnable stopListenTask = new Runnable() {
        @Override
        public void run() {
            ApplicationLogManager.appLog("", "------ LocationManager stopListening ---------------");
            runStopTask(LocationTracker.this);
        }
    };

    public Runnable startListenTask = new Runnable() {
        @Override
        public void run() {
            ApplicationLogManager.appLog("", "+++++++++ LocationManager startListening ... ++++++++");
            runStartTask(LocationTracker.this);
        }
    };

    /**
     * Runs at most once: initialized is set only after the context and locationManager checks
     * pass, so an early return leaves a later call free to try again. The update cycle starts only
     * if active is already true.
     */
    public static void startTracking() {
        if (instance.initialized ) return;

        if (SmartChat.CONTEXT == null) return;

        if ( instance.locationManager == null ) return;

        instance.initialized = true;
        instance.requested = true;

        if (active)
        {
            instance.startUpdates();
            instance.isAnyProviderEnabled();
        }
    }

    /**
     * Returns true when any provider in the list is enabled. Each provider's state is logged.
     */
    public boolean isAnyProviderEnabled() {

        if (!requested) return false;

        boolean result= false;
        for (String provider : providers) {
            boolean enabled = locationManager.isProviderEnabled(provider);
            ApplicationLogManager.appLog("Location service " + provider + " : " + enabled);
            result = result || enabled;
        }
        return result;
    }

    public final void startUpdates() {

        // The requested flag is set only by startTracking, so the cycle methods do nothing before
        // tracking has been set up.
        if (!requested) return;

        for (String provider : providers)
        {
            // Registering this listener once per provider lets fixes from all three providers
            // reach onLocationChanged.
            locationManager.requestLocationUpdates(provider, minTimeMs, minDistance, this);
        }

        ApplicationLogManager.appLog("", "LocationManager enqueue StopListen task");

        // Arms the switch to the pause phase; stopUpdates arms the switch back, which keeps the
        // cycle going.
        SyncThread.getInstance().postDelayed(stopListenTask, stopListenDelayMs);

    }

    public final void stopUpdates() {

        if (!requested) return;

        locationManager.removeUpdates(this);

        ApplicationLogManager.appLog("", "LocationManager enqueue StartListen task");
        SyncThread.getInstance().postDelayed(startListenTask, startListenDelayMs);
    }

    @Override
    public void onLocationChanged(Location location) {

        String msg = "Provider: " + location.getProvider() +
                " Accuracy : " + location.getAccuracy() +
                " Time : " + new Date(location.getTime()).toString() +
                " Longitude : " + location.getLongitude() +
                " Latitude : " + location.getLatitude();

        ApplicationLogManager.appLog("--Location Changed--",msg);

        if (isBetterLocation(location,bestLocation))
        {
            bestLocation = location;
            msg = "+++++++++++++++ Best Location Has Changed ++++++++++++++++: " + msg;
            ApplicationLogManager.appLog("--Location Changed--",msg);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Returns null until startTracking has gotten past its checks, so callers can tell that
     * tracking never started.
     */
    public static LocationTracker getActiveInstance()
    {
        if (!instance.initialized) return null;
        return instance;
    }

    public Location getBestLocation() {
        if (!active) return null;
        return bestLocation;
    }

    /**
     * Smaller getAccuracy values mean a tighter fix. Example: an old fix of 30.2 m and a new fix
     * of 30.7 m taken one minute later differ by 0.5, which truncates to 0. That counts as neither
     * less nor more accurate, so the newer fix wins. A new fix 3 minutes older than the kept one
     * is rejected before accuracy is looked at.
     */
    public boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > STALE_THRESHOLD_MS;
        boolean isSignificantlyOlder = timeDelta < -STALE_THRESHOLD_MS;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        float accuracyDifference = location.getAccuracy() - currentBestLocation.getAccuracy();

        int accuracyDelta = (int) accuracyDifference;
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > accuracyThreshold;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            // A newer fix that is up to accuracyThreshold worse is still taken, but only when it
            // comes from the same provider as the kept fix.
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Two null providers count as the same; a null and a non-null provider do not.
     */
    public final boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

}
