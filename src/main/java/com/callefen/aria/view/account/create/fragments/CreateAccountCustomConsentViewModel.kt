/*
 * Reads the interactor's current provider config once, when the view model is created, and exposes
 * it as LiveData. Later changes to that config are not pushed to the fragment.
 */
package com.callefen.aria.view.account.create.fragments

import androidx.lifecycle.MutableLiveData
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.ProviderConfig
import javax.inject.Inject

class CreateAccountCustomConsentViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor,
) : BaseViewModel() {
    val observeUiModel: MutableLiveData<ProviderConfig> = MutableLiveData()

    init {
        observeUiModel.value = createAccountInteractor.currentProviderConfig
    }
}
