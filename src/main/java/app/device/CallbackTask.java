/*
 * Runs an AsyncTask whose background step yields a CheckResult and, once it finishes, passes that
 * result on the main thread to the ResultCallback given at construction. If no callback was
 * supplied, it logs a warning instead.
 */
package app.device;

import android.os.AsyncTask;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

public class CallbackTask extends AsyncTask<Object, Void, CheckResult> {

    public final ResultCallback callback;

    public CallbackTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public CheckResult doInBackground(Object[] objects) {
        return null;
    }

    @Override
    public void onPostExecute(CheckResult result) {
        if (callback == null) {
            ApplicationLogManager.warn("No Smart Chat Async task call back");
        } else {
            callback.call(result);
        }
    }
}
