/*
 * Callback given to startSessionRetrieval; it receives the retrieved session as a non-null
 * AosSession.
 */
package com.callefen.sdk.aos.device;

import androidx.annotation.NonNull;

public interface AosSessionRetrievalListener {
    void onFinished(@NonNull AosSession session);
}
