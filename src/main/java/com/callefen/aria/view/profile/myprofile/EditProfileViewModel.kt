/*
 * Keeps a working copy of the user's profile and saves it through the interactor. At creation it
 * collects the interactor's profile flow, so each stored profile replaces the working copy and is
 * pushed to both profile LiveData. Local edits go through onProfileUpdate, which changes only the
 * working copy and profileUpdatedLiveData. update() sends the working copy, shows loading while
 * the call runs, then emits Success or Error. currentProfile, update and deleteMedication read a
 * lateinit property, so they throw until the flow has emitted once.
 */
package com.callefen.aria.view.profile.myprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.EditProfileInteractor
import com.callefen.aria.domain.model.Medication
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class EditProfileViewModel @Inject constructor(
    private val editProfileInteractor: EditProfileInteractor
) : BaseViewModel() {

    lateinit var user: User
    var changedValue = MutableLiveData<Boolean>()
    internal lateinit var currentProfileModel: Profile
    val currentProfileLiveData = MutableLiveData<Profile>()
    /**
     * Shows local edits as well as collected profiles, while currentProfileLiveData shows only
     * collected ones.
     */
    val profileUpdatedLiveData = MutableLiveData<Profile>()

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    // State

    data class UiModel(val loading: Boolean = false)

    sealed class UiEvent {
        data class Error(val throwable: Throwable) : UiEvent()
        object Success : UiEvent()
    }

    init {
        viewModelScope.launch {
            // Each emission overwrites any unsaved local edits.
            editProfileInteractor.observeProfile.collect {
                currentProfileModel = it
                currentProfileLiveData.value = it
                profileUpdatedLiveData.value = it
            }
        }
    }

    fun update() {
        viewModelScope.launch {
            try {
                // publishUiModel starts with UiModel() and is only ever set to copies, so its
                // value is present here.
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                editProfileInteractor.update(currentProfileModel)
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (exception: Exception) {
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(exception))
            }
        }
    }

    val currentProfile: Profile
        get() = currentProfileModel

    fun onProfileUpdate(profile: Profile) {
        currentProfileModel = profile
        profileUpdatedLiveData.value = profile
    }

    fun deleteMedication(medication: Medication) {
        val med = ArrayList<Medication>()
        // Needs profileUpdatedLiveData to hold a profile whose medications list is an ArrayList,
        // or the cast throws.
        med.addAll(profileUpdatedLiveData.value?.medications as ArrayList<Medication>)
        // Removes only the first entry equal to medication, so with [A, B, A] removing A leaves
        // [B, A]. If there is no match, nothing changes.
        med.remove(medication)
        onProfileUpdate(currentProfile.copyMedication(med))
        // Only ever set to true here; nothing in this class resets it.
        changedValue.value = true
    }
}
