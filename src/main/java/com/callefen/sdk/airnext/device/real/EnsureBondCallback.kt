/*
 * Bridges a Boolean bond-result callback to a suspended coroutine by logging the outcome and
 * resuming it with that result.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

internal class EnsureBondCallback(
        private val continuation: CancellableContinuation<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(bonded: Boolean) {
        if (bonded) {
            Timber.d("bond ensured")
        } else {
            Timber.d("bond failed")
        }
        // A null onCancellation handler means nothing extra runs if the coroutine was already
        // cancelled.
        continuation.resume(bonded, null)
    }
}
