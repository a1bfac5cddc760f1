/*
 * Backs a phone confirmation screen with one UiModel LiveData holding enabled and loading flags,
 * and a one-shot event emitter for Success or Error. Every state change copies the current
 * UiModel, so the other flag is kept. updateCode stores the typed code, and confirmCode later
 * sends that stored code, so typing must happen before confirming. requestCode asks for a new code
 * and maps HTTP error bodies to domain exceptions.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.callefen.aria.BaseViewModel
import com.callefen.aria.data.model.RespondGetSmsEntity
import com.callefen.aria.domain.exeptions.InvalidConfirmCodeExeption
import com.callefen.aria.domain.exeptions.InvalidPhoneNumberException
import com.callefen.aria.domain.exeptions.MaxAttemptsReachedException
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

class CreateAccountValidatePhoneViewModel @Inject constructor(
  private val createAccountInteractor: CreateAccountInteractor
) : BaseViewModel() {

  private val publishUiEvent = EventEmitter<UiEvent>()
  val observeUiEvent: EventSource<UiEvent> = publishUiEvent

  private val publishUiModel = MutableLiveData(UiModel())
  val observeUiModel: LiveData<UiModel> = publishUiModel

  /**
   * Starts empty and is replaced only by updateCode; confirmCode sends whatever is stored here at
   * call time.
   */
  private var confirmCode = ""

  fun confirmCode(updateProfile: Boolean) {
    // The !! holds because the LiveData starts with a default UiModel. Loading is set before the
    // coroutine starts.
    publishUiModel.value = publishUiModel.value!!.copy(loading = true)
    viewModelScope.launch {
      try {
        val valid = createAccountInteractor.confirmCode(confirmCode).valid
        // A rejected code stops the coroutine here, so the profile is not updated and Success is
        // not emitted.
        if (!valid) {
          publishUiEvent.emit(UiEvent.Error(InvalidConfirmCodeExeption()))
          publishUiModel.value = publishUiModel.value!!.copy(loading = false)
          return@launch
        }
        if (updateProfile) {
          createAccountInteractor.updateFinalProfile()
        }
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
        publishUiEvent.emit(UiEvent.Success)
      } catch (e: Exception) {
        publishUiModel.value = publishUiModel.value!!.copy(
          loading = false
        )
        publishUiEvent.emit(
          UiEvent.Error(e)
        )
      }
    }
  }

  fun requestCode() {
    viewModelScope.launch {
      try {
        publishUiModel.value = publishUiModel.value!!.copy(loading = true)
        createAccountInteractor.requestConfirmCode()
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
      } catch (e: Exception) {
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
        // The HTTP error body is parsed with Gson; a missing or unparsable body leaves respond
        // null, and the original exception is emitted.
        var respond: RespondGetSmsEntity? = null
        val bodyString =
          (e as? HttpException)?.response()?.errorBody()
        bodyString?.let {
          respond = runCatching {
            Gson().getAdapter(
              RespondGetSmsEntity::class.java
            ).fromJson(it.string())
          }.getOrNull()
        }
        // Order matters: a message containing both "429" and "400" maps to
        // MaxAttemptsReachedException.
        val error = when {
          e is HttpException && respond?.message?.contains("429") == true -> MaxAttemptsReachedException()
          e is HttpException && respond?.message?.contains("400") == true -> InvalidPhoneNumberException()
          else -> e
        }
        publishUiEvent.emit(UiEvent.Error(error))
      }
    }
  }

  fun updateCode(code: String) {
    confirmCode = code
    // Example: "123" disables, "1234" enables, and "12345" disables again.
    publishUiModel.value = publishUiModel.value!!.copy(enabled = confirmCode.length == 4)
  }

  data class UiModel(
    val enabled: Boolean = false,
    val loading: Boolean = false
  )

  sealed class UiEvent {
    object Success : UiEvent()
    data class Error(val throwable: Throwable) : UiEvent()
  }
}
