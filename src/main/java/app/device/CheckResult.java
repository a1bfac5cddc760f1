/*
 * Holds the outcome of a check as one mutable success flag, delivered through ResultCallback.call.
 */
package app.device;

public class CheckResult {

    public boolean success;

    public CheckResult(boolean success) {
        this.success = success;
    }

}
