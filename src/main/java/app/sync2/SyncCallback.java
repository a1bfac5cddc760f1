package app.sync2;

/**
 * Callback that starts a sync, with one flag for each kind of data to include.
 */
public interface SyncCallback {
    void sync(boolean logs, boolean device, boolean license, boolean physiologicalQuery);
}
