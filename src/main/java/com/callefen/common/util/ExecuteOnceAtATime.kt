/*
 * Runs a suspend block only if no earlier call is still running; overlapping calls return at once
 * without queuing.
 */
package com.callefen.common.util

import java.util.concurrent.atomic.AtomicBoolean

class ExecuteOnceAtATime {
    private val isProcessing = AtomicBoolean(false)

    suspend operator fun invoke(event: (suspend () -> Unit)) {
        processEvent(event)
    }

    suspend fun processEvent(event: (suspend () -> Unit)) {
        // getAndSet lets one caller claim the flag atomically, and finally clears it even if the
        // block throws.
        if (isProcessing.getAndSet(true)) {
            // If it's already processing, do nothing
            return
        }

        try {
            event()
        } finally {
            isProcessing.set(false)
        }
    }
}
