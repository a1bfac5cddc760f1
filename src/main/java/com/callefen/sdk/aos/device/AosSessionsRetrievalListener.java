/*
 * Callback given to startSessionsRetrieval; it receives the session ids as a non-null list.
 */
package com.callefen.sdk.aos.device;

import androidx.annotation.NonNull;

import java.util.List;

public interface AosSessionsRetrievalListener {
    void onFinished(@NonNull List<Integer> sessionIds);
}
