/*
 * Turns Rx streams into LiveData for observers. Each converter creates the LiveData, subscribes to
 * the stream and writes every emission into it. The subscription goes into the caller's
 * CompositeDisposable, so disposing or clearing that container stops the forwarding. The Outcome
 * helpers emit a loading(false) Outcome before each success or failure.
 */
package com.callefen.aria.domain.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.callefen.aria.feature.dashboard.model.Outcome

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

fun <T> Observable<T>.toLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    return toMutableLiveData(compositeDisposable)
}

fun <T> Observable<T>.toMutableLiveData(compositeDisposable: CompositeDisposable): MutableLiveData<T> {
    return MutableLiveData<T>().apply {
        // Assigning value calls setValue, which LiveData allows only on the main thread, so the
        // stream must emit there.
        compositeDisposable.add(subscribe {
            this.value = it
        })
    }
}

fun <T> Observable<T>.toSingleLiveData(compositeDisposable: CompositeDisposable): SingleLiveEvent<T> {
    return SingleLiveEvent<T>().apply {
        // Here the assignment goes through SingleLiveEvent.setValue, which marks the value pending
        // so only one observer receives it.
        compositeDisposable.add(subscribe {
            this.value = it
        })
    }
}

fun <T> PublishSubject<T>.toLiveData(compositeDisposable: CompositeDisposable): MutableLiveData<T> {
    return toMutableLiveData(compositeDisposable)
}

fun <T> PublishSubject<T>.toMutableLiveData(compositeDisposable: CompositeDisposable): MutableLiveData<T> {
    return MutableLiveData<T>().apply {
        compositeDisposable.add(subscribe {
            this.value = it
        })
    }
}

fun <T> PublishSubject<T>.toSingleLiveData(compositeDisposable: CompositeDisposable): SingleLiveEvent<T> {
    return SingleLiveEvent<T>().apply {
        compositeDisposable.add(subscribe {
            this.value = it
        })
    }
}

fun <T> PublishSubject<Outcome<T>>.failed(e: Throwable) {
    // Two items go out in order, loading(false) and then the failure, so observers see loading end
    // before the error arrives.
    loading(false)
    onNext(Outcome.failed(e))
}

fun <T> PublishSubject<Outcome<T>>.success(t : T) {
    loading(false)
    onNext(Outcome.success(t))
}

fun <T> PublishSubject<Outcome<T>>.loading(isLoading: Boolean) {
    onNext(Outcome.loading(isLoading))
}
