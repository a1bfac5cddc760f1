/*
 * Suspend helpers that switch loading off on Main, then post a success or failure outcome.
 */
package com.callefen.aria.domain.ext

import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> SingleLiveEvent<Outcome<T>>.success(data: T) {
    loading(false)
    postValue(Outcome.success(data))
}

suspend fun <T> SingleLiveEvent<Outcome<T>>.failed(e: Throwable) {
    loading(false)
    postValue(Outcome.failed(e))
}

/**
 * Sets the value directly on Main. The loading-off state therefore lands before the result posted
 * after it.
 */
suspend fun <T> SingleLiveEvent<Outcome<T>>.loading(state: Boolean) = withContext(Dispatchers.Main) {
    value = Outcome.loading(state)
}
