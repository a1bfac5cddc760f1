/*
 * Callback given to startSessionDeletion, notified without arguments when the deletion finishes.
 */
package com.callefen.sdk.aos.device;

public interface AosSessionDeletionListener {
    void onFinished();
}
