package com.callefen.aria.domain.ext

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * A MutableLiveData that delivers each value that was set only once; if several observers are
 * registered, only one of them is notified of a change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first wrapped observer to deliver it, so each value
     * reaches at most one observer, once.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // This only warns; the extra observer is still registered.
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values that are still pending
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value, for events that carry no data.
     */
    @MainThread
    fun call() {
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
