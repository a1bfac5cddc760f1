/*
 * Backs the name step of account creation. Each updateName call writes both names into the
 * interactor's temp profile and republishes a UiModel whose enabled flag needs both names to be
 * non-empty. updateProfile then persists the temp profile through updateFinalProfile in
 * viewModelScope, setting loading around the call and emitting a one-shot Success or Error event.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.Profile
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreateAccountNameViewModel @Inject constructor(private val createAccountInteractor: CreateAccountInteractor) : BaseViewModel() {

    data class UiModel(val enabled: Boolean = false, val loading: Boolean = false)

    sealed class UiEvent {
        object Success : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }

    private val publishUiEvent: EventEmitter<UiEvent> = EventEmitter()
    val observeUiEvent: EventSource<UiEvent>
        get() = publishUiEvent


    /**
     * Starting with a default UiModel means the !! reads in updateProfile never see null.
     */
    private val publishUiModel: MutableLiveData<UiModel> = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel>
        get() = publishUiModel

    fun updateName(firstName: String, lastName: String) {
        val profile = createAccountInteractor.tempProfile
        createAccountInteractor.updateTempProfile(profile.copy(firstName = firstName, lastName = lastName))
        // A fresh UiModel resets loading to false. enabled is read back from the updated temp
        // profile, so "Ann" with "" gives false and "Ann" with "Lee" gives true.
        publishUiModel.value = UiModel(
            enabled = createAccountInteractor.tempProfile.firstName.isNotEmpty() && createAccountInteractor.tempProfile.lastName.isNotEmpty()
        )
    }

    /**
     * A getter with no backing field, so each read returns the latest temp profile set by
     * updateName.
     */
    val currentProfile: Profile get() = createAccountInteractor.tempProfile

    fun updateProfile() {
        viewModelScope.launch {
            try {
                // copy keeps the current enabled flag while loading is shown.
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                createAccountInteractor.updateFinalProfile()
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (e: Exception) {
                // Any Exception clears loading, and the throwable is passed to observers as an
                // Error event.
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }
}
