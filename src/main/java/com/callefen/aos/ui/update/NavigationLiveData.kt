package com.callefen.aos.ui.update

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * [MutableLiveData] that remembers the last value delivered per observing owner class and per owner
 * instance, so that an owner observing again does not react to a value it has already handled.
 *
 * Values withheld from a new owner instance of an already notified class are saved and restored
 * into the per-class cache once the [MutableLiveData] becomes inactive.
 */
internal class NavigationLiveData<T> : MutableLiveData<T>() {
    /**
     * Keyed by the owner's class name: the last value delivered to any owner of that class.
     */
    private val observerClassNamesNotifiedByEvents = ConcurrentHashMap<String, T>()
    /**
     * Keyed by the owner's hashCode(): the last value delivered to that owner instance.
     */
    private val observerClassInstancesHashesNotifiedByEvents = ConcurrentHashMap<Int, T>()
    private var observerClassNamesSavedForReset = ConcurrentHashMap<String, T>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner) {
        val className = owner.javaClass.name
        val instanceHash = owner.hashCode()

        when {
            // A value new to this owner class is delivered and recorded for both the class and
            // this instance.
            it != observerClassNamesNotifiedByEvents[className] -> {
                observer.onChanged(it)
                observerClassNamesNotifiedByEvents[className] = it
                observerClassInstancesHashesNotifiedByEvents[instanceHash] = it
            }
            // Another instance of the same class already handled this value, so it is withheld. It
            // is saved for restoring in onInactive, and the class entry is dropped so a later
            // dispatch reaches this class again.
            it != observerClassInstancesHashesNotifiedByEvents[instanceHash] -> {
                observerClassNamesSavedForReset[className] = it
                observerClassNamesNotifiedByEvents.remove(className)
            }
            else -> observer.onChanged(it)
        }
    }

    @MainThread
    override fun onInactive() {
        // Saved entries are restored and then cleared before deactivating.
        observerClassNamesNotifiedByEvents.putAll(observerClassNamesSavedForReset)
        observerClassNamesSavedForReset.clear()
        super.onInactive()
    }
}
