/*
 * Shared CompositeDisposable whose subscriptions are disposed in onCleared, when the ViewModel is
 * destroyed.
 */
package com.callefen.aria

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    var disposable = CompositeDisposable()

    override fun onCleared() {
        disposable.clear()
        super.onCleared()
    }
}
