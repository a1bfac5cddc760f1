/*
 * Backs the hospital step of account creation. The UiModel is seeded once with the interactor's
 * current provider config. updateUser then runs the interactor's final user update in
 * viewModelScope, setting loading around the call and reporting the outcome as a one-shot Success
 * or Error event.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.ProviderConfig
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreateAccountHospitalViewModel @Inject constructor(private val createAccountInteractor: CreateAccountInteractor) : BaseViewModel() {

    data class UiModel(val loading:Boolean = false, val providerConfig: ProviderConfig)

    sealed class UiEvent {
        object Success : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }

    private val publishUiEvent: EventEmitter<UiEvent> = EventEmitter()
    val observeUiEvent: EventSource<UiEvent>
        get() = publishUiEvent

    private val publishUiModel: MutableLiveData<UiModel> = MutableLiveData()
    val observeUiModel: LiveData<UiModel>
        get() = publishUiModel

    init {
        // Setting the value here means the !! reads in updateUser never see null. The provider
        // config is read only at construction and is not refreshed from the interactor afterwards.
        publishUiModel.value = UiModel(providerConfig = createAccountInteractor.currentProviderConfig)
    }

    fun updateUser() {
        viewModelScope.launch {
            try {
                // Loading is raised before the suspending call so observers can show progress, and
                // copy keeps the providerConfig unchanged.
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                createAccountInteractor.updateFinalUser()
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (e: Exception) {
                // Any Exception from updateFinalUser clears loading and is passed to observers as
                // an Error event, so it does not escape the coroutine.
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }
}
