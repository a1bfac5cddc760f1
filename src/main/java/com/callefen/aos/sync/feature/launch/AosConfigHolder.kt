/*
 * Gives access to the shared AosConfig: invoke reads it at once, waitFor suspends until it exists,
 * and initScope serves startup work.
 */
package com.callefen.aos.sync.feature.launch

import kotlinx.coroutines.CoroutineScope

interface AosConfigHolder {
    operator fun invoke(): AosConfig
    suspend fun waitFor(): AosConfig
    val initScope: CoroutineScope
}
