/*
 * Callback given to setSpacer, notified without arguments when saving the setting finishes.
 */
package com.callefen.sdk.aos.device;

public interface AosSettingSavingListener {
    void onFinished();
}
