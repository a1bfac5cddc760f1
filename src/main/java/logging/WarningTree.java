package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber tree that writes to logcat only messages of warning level or above.
 */
public class WarningTree extends Timber.DebugTree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }
}
