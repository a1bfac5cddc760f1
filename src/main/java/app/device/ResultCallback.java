/*
 * Single-method callback that CallbackTask calls on the main thread with the CheckResult of its
 * background work.
 */
package app.device;

public interface ResultCallback {
    void call(CheckResult result);
}
