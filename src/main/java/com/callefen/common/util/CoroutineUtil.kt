/*
 * Runs a suspending action and, if it has not returned within 500 ms, also starts a callback in
 * the given scope.
 */
package com.callefen.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun <T> doIfTakeTooLong(
    scope: CoroutineScope,
    action: suspend () -> T,
    ifTakingTooLong: suspend () -> Unit,
): T {
    val job = scope.launch {
        delay(500)
        Timber.v("doIfTakeTooLong taking too long")
        ifTakingTooLong()
    }

    Timber.v("doIfTakeTooLong doing action")
    try {
        return action()
    } finally {
        Timber.v("doIfTakeTooLong action complete cancel job")
        // Runs on success or failure, so a pending callback is stopped once action ends.
        job.cancel()
    }
}
