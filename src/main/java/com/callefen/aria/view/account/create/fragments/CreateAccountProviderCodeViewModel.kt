/*
 * Checks a provider code entered during account creation. updateCode enables the UI whenever the
 * text is non-empty. checkProviderCode sets loading, asks the interactor to validate the code,
 * then stores it in the temporary profile. The result is emitted as a one-shot Success event with
 * the provider config. Any failure clears loading and emits an Error event.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.exeptions.InvalidProviderCodeException
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.ProviderConfig
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CreateAccountProviderCodeViewModel @Inject constructor(
        private val interactor: CreateAccountInteractor
) : BaseViewModel() {
    sealed class UiEvent {
        data class Success(val providerConfig: ProviderConfig) : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }

    data class UiModel(
            val enabled: Boolean = false,
            val loading: Boolean = false
    )

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    val currentProfile: Profile get() = interactor.tempProfile

    fun checkProviderCode(providerCode: String) {
        viewModelScope.launch {
            try {
                // The `!!` relies on publishUiModel being created with a UiModel. On success,
                // loading is left true.
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                val providerConfig = interactor.checkProviderCode(providerCode)
                // The code reaches the temp profile only after the check returns, so a rejected
                // code is never stored.
                interactor.updateTempProfile(interactor.tempProfile.copyProviderCode(providerCode))
                publishUiEvent.emit(UiEvent.Success(providerConfig))
            } catch (e: Exception) {
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                // An HTTP 404 becomes InvalidProviderCodeException. Other HTTP codes and non-HTTP
                // exceptions are emitted unchanged.
                val throwable = if (e is HttpException && e.code() == 404) {
                    InvalidProviderCodeException()
                } else {
                    e
                }
                publishUiEvent.emit(UiEvent.Error(throwable))
            }
        }
    }

    fun updateCode(providerCode: String) {
        // This replaces the whole model, so each text change also resets loading to false.
        publishUiModel.value = UiModel(providerCode.isNotEmpty())
    }
}
