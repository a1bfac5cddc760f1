/*
 * Exposes Fitbit settings screen events as one LiveData stream, merging the interactor's events
 * with this view model's own. Logout runs in a coroutine, while profile refresh and login URL
 * composition are passed to the interactor.
 */
package com.callefen.aria.view.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.ext.toLiveData
import com.callefen.aria.domain.interactor.FitbitSettingsInteractor
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch

class FitbitSettingsActivityViewModel @Inject constructor(
    private val interactor: FitbitSettingsInteractor,
) : BaseViewModel() {

    sealed class UiEvent {
        object AlreadyConnected : UiEvent()
        data class OpenFitbitLoginUrl(val url: String) : UiEvent()
        object LogoutSuccess : UiEvent()
        object ShowLoading : UiEvent()
        data class LogoutError(val error: Throwable) : UiEvent()
    }

    /**
     * A PublishSubject does not replay, so only subscribers present at emission time receive an
     * event.
     */
    private val events = PublishSubject.create<UiEvent>()
    val observeEvents: Observable<UiEvent> = events

    var observeUiModel: LiveData<UiEvent>

    init {
        val uiSource = Observable.merge(interactor.observeEvents, observeEvents)

        observeUiModel = uiSource.toLiveData(disposable)

        // A non-empty refresh token counts as an existing connection.
        if (interactor.currentProfile.fitbitRefreshToken.isNotEmpty()) {
            events.onNext(UiEvent.AlreadyConnected)
        }
    }

    fun refreshProfile() {
        viewModelScope.launch {
            interactor.refreshProfile()
        }
    }

    fun logoutFitbit() {
        viewModelScope.launch {
            try {
                // Each call emits ShowLoading first, then LogoutSuccess, or LogoutError if the
                // interactor throws an Exception.
                events.onNext(UiEvent.ShowLoading)
                interactor.logoutFitbit()
                events.onNext(UiEvent.LogoutSuccess)
            } catch (error: Exception) {
                events.onNext(UiEvent.LogoutError(error))
            }
        }
    }

    fun integrateFitbit() {
        // This view model emits no event of its own here.
        interactor.composeFitbitLoginUrl()
    }
}
