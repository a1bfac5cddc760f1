/*
 * Callback given to forget, notified without arguments when the forget operation completes.
 */
package com.callefen.sdk.aos.device;

public interface ForgetCompleteListener {
    void onFinished();
}
