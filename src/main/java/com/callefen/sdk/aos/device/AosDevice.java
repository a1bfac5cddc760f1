/*
 * Declares the operations an app can request from an AOS device on top of the base device
 * interface. These cover listing, fetching and deleting sessions, reading and updating the
 * real-time clock, streaming free measurements, saving the spacer setting, forgetting the device
 * and a hard reset. Most calls take a listener from this package that receives the outcome later.
 */
package com.callefen.sdk.aos.device;

import androidx.annotation.NonNull;

import com.callefen.sdk.aos.ble.device.CalleFenDevice;

public interface AosDevice extends CalleFenDevice {
    boolean startSessionsRetrieval(@NonNull AosSessionsRetrievalListener listener);

    boolean startSessionRetrieval(int sessionId, @NonNull AosSessionRetrievalListener listener);

    boolean startSessionDeletion(int sessionId, @NonNull AosSessionDeletionListener listener);

    boolean updateRealTimeClock(@NonNull UpdateRealTimeClockListener listener);

    boolean getRealTimeClock(@NonNull GetRealTimeClockListener listener);

    boolean forget(@NonNull ForgetCompleteListener listener);

    boolean startFreeMeasurement(@NonNull AosFreeMeasurementListener listener);

    boolean setSpacer(boolean spacer, @NonNull AosSettingSavingListener listener);

    /**
     * The boxed Boolean return type allows null, unlike the primitive flag that setSpacer takes.
     */
    Boolean getSpacer();

    boolean hardReset();
}
