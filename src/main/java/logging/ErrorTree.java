package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber tree that writes to logcat only messages of error level or above.
 */
public class ErrorTree extends Timber.DebugTree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.ERROR;
    }
}
