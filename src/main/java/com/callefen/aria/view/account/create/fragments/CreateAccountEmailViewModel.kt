/*
 * Keeps the email and password being entered in the interactor's temporary user and republishes
 * whether submission is enabled after each edit. createUser runs the interactor's final account
 * creation in viewModelScope. It raises the loading flag around that call and reports the outcome
 * as a one-shot Success or Error event. For HTTP failures, the error body is parsed as
 * CreateUserRespond and its messages are mapped by text to domain exceptions.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.exeptions.PasswordCommon
import com.callefen.aria.domain.exeptions.PasswordNumeric
import com.callefen.aria.domain.exeptions.PasswordShortExeption
import com.callefen.aria.domain.exeptions.UserExistsException
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.CreateUserRespond
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class CreateAccountEmailViewModel @Inject constructor(
  private val interactor: CreateAccountInteractor,
) : BaseViewModel() {

  /**
   * Substrings searched for with contains in the server's first username or password message, so
   * surrounding text still matches.
   */
  companion object {
    const val USER_EXISTS = "username already exists"
    const val PASSWORD_SHORT = "password is too short"
    const val PASSWORD_NUMERIC = "password is entirely numeric"
    const val PASSWORD_COMMON = "password is too common"
  }

  /**
   * One-shot outcomes go through the emitter, while the LiveData holds the current enabled and
   * loading state.
   */
  private val publishUiEvent = EventEmitter<UiEvent>()
  val observeUiEvent = publishUiEvent as EventSource<UiEvent>

  private val publishUiModel = MutableLiveData(UiModel())
  val observeUiModel = publishUiModel as LiveData<UiModel>

  fun onEmailChange(email: String) {
    interactor.updateTempUser(interactor.tempUser.copy(email = email))
    // A fresh UiModel is built here, not a copy, so loading falls back to its default of false.
    publishUiModel.value = UiModel(enabled = isEnabled())
  }

  fun onPasswordChange(password: String) {
    interactor.updateTempUser(interactor.tempUser.copy(password = password))
    publishUiModel.value = UiModel(enabled = isEnabled())
  }

  fun createUser() {
    viewModelScope.launch {
      try {
        // The LiveData starts with UiModel(), so value is non-null here.
        publishUiModel.value = publishUiModel.value!!.copy(loading = true)
        interactor.createFinalUser()
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
        publishUiEvent.emit(UiEvent.Success)
      } catch (e: IOException) {
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
        publishUiEvent.emit(UiEvent.Error(e))
        Timber.d(e)
      } catch (e: HttpException) {
        publishUiModel.value = publishUiModel.value!!.copy(loading = false)
        // A missing body or one that is not valid JSON gives null, and the when below then falls
        // through to the original exception.
        val respond: CreateUserRespond? = e.response()?.errorBody()?.let { errorBody ->
          val gson = Gson()
          val adapter: TypeAdapter<CreateUserRespond> = gson.getAdapter(CreateUserRespond::class.java)
          runCatching { adapter.fromJson(errorBody.string()) }.getOrNull()
        }
        // Map the server's validation messages to domain exceptions
        val usernameError = respond?.username?.getOrNull(0).orEmpty()
        // The username check wins over the password checks. Only the first message of each list is
        // examined, so a first password message "this password is too common" yields
        // PasswordCommon.
        val error = when {
          usernameError.contains(USER_EXISTS) -> { UserExistsException() }
          respond?.password?.getOrNull(0).orEmpty().contains(PASSWORD_SHORT) -> { PasswordShortExeption() }
          respond?.password?.getOrNull(0).orEmpty().contains(PASSWORD_NUMERIC) -> { PasswordNumeric() }
          respond?.password?.getOrNull(0).orEmpty().contains(PASSWORD_COMMON) -> { PasswordCommon() }
          else -> { e }
        }
        publishUiEvent.emit(UiEvent.Error(error))
      }
    }
  }

  /**
   * Both fields must be non-null when called; enabled only when neither is empty.
   */
  private fun isEnabled(): Boolean {
    val tempUser = interactor.tempUser
    return tempUser.email!!.isNotEmpty() && tempUser.password!!.isNotEmpty()
  }

  data class UiModel(
    val enabled: Boolean = false,
    val loading: Boolean = false,
  )

  sealed class UiEvent {
    object Success : UiEvent()
    /**
     * Carries either a mapped domain exception or the original IOException or HttpException.
     */
    data class Error(val throwable: Throwable) : UiEvent()
  }
}
