/*
 * Asks the account-creation interactor to send a confirmation code and reports the outcome to the
 * screen. Progress is published as a persistent UiModel with a loading flag, and the result as a
 * one-shot Success or Error event. For HTTP failures, the error body is parsed into
 * RespondGetSmsEntity, and certain messages are mapped to domain exceptions before the error is
 * emitted.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.callefen.aria.BaseViewModel
import com.callefen.aria.data.model.RespondGetSmsEntity
import com.callefen.aria.domain.exeptions.InvalidPhoneNumberException
import com.callefen.aria.domain.exeptions.MaxAttemptsReachedException
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CreateAccountSendCodeViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor
) : BaseViewModel() {

    data class UiModel(
        val loading: Boolean = false
    )

    sealed class UiEvent {
        object Success : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }

    /**
     * One-shot events are kept apart from the UiModel LiveData, so a result is delivered once
     * rather than replayed as state.
     */
    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    /**
     * Starting with UiModel() makes the value non-null, which the `!!` copies in requestCode
     * depend on.
     */
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    fun requestCode() {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                createAccountInteractor.requestConfirmCode()
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (e: Exception) {
                // Loading is also cleared on failure, so an error never leaves the loading state
                // on.
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                var respond: RespondGetSmsEntity? = null
                if (e is HttpException) {
                    e.response()?.errorBody()?.let {
                        // runCatching turns an unreadable or malformed body into a null respond,
                        // which falls through to the else branch.
                        respond = runCatching {
                            Gson().getAdapter(RespondGetSmsEntity::class.java).fromJson(it.string())
                        }.getOrNull()
                    }
                }
                // Example: an HttpException whose body message contains "429" becomes
                // MaxAttemptsReachedException. Because 429 is checked first, a message containing
                // both "429" and "400" also maps to max attempts. Non-HTTP exceptions and unparsed
                // bodies are passed on unchanged.
                val error = when {
                    e is HttpException && respond?.message?.contains("429") == true -> MaxAttemptsReachedException()
                    e is HttpException && respond?.message?.contains("400") == true -> InvalidPhoneNumberException()
                    else -> e
                }
                publishUiEvent.emit(UiEvent.Error(error))
            }
        }
    }
}
