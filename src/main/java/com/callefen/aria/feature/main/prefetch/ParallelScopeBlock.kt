/*
 * Wraps a suspend block and runs it in the caller's coroutine on each invoke.
 */
package com.callefen.aria.feature.main.prefetch

import kotlinx.coroutines.CoroutineScope

class ParallelScopeBlock(private val block: suspend () -> Unit) {
        suspend operator fun invoke(scope: CoroutineScope) = block.invoke()
    }
