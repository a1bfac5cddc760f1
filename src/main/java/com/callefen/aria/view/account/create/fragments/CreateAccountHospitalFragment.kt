/*
 * Shows the hospital step of account creation: it displays the provider site name and, on
 * continue, either saves the user through its own view model or advances the flow held by the
 * activity-scoped view model. UI events from the fragment view model lead to an error popup or a
 * return to main. While the UI model reports loading, back presses are swallowed and the button
 * shows its loading state.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentCreateAccountHospitalBinding
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountHospitalFragment :
    Hilt_CreateAccountHospitalFragment(CreateAccountFragmentId.HOSPITAL) {

    companion object {
        fun newInstance(): CreateAccountHospitalFragment = CreateAccountHospitalFragment()
    }

    private lateinit var binding: FragmentCreateAccountHospitalBinding
    /**
     * Scoped to this fragment, unlike activityViewModel, which is shared with the activity and
     * holds launchType, profileMissingData and page navigation.
     */
    private val viewModel: CreateAccountHospitalViewModel by viewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    // Swallows back presses while enabled (enabled during loading).
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = Unit
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCreateAccountHospitalBinding.inflate(inflater, container, false)
        // Tied to viewLifecycleOwner, so events reach handleUiEvent only while the view exists.
        LiveEvent(
            viewModel.observeUiEvent,
            viewLifecycleOwner,
            object : EventSource.EventObserver<CreateAccountHospitalViewModel.UiEvent> {
                override fun onEventReceived(uiEvent: CreateAccountHospitalViewModel.UiEvent) {
                    handleUiEvent(uiEvent)
                }
            },
        )
        viewModel.observeUiModel.observe(viewLifecycleOwner, ::handleUiModel)
        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        binding.hospitalPrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // Example: launched as PROFILE_INCOMPLETE with first name and phone present, the user
            // is saved and Success returns to main; if either is missing, or the launch type
            // differs, the flow moves to the next page.
            if (!activityViewModel.profileMissingData.firstNameMissing &&
                !activityViewModel.profileMissingData.phoneNumberMissing &&
                activityViewModel.launchType == CreateAccountLauncherType.PROFILE_INCOMPLETE
            ) {
                viewModel.updateUser()
            } else {
                activityViewModel.nextPage()
            }
        }
        return binding.root
    }

    private fun handleUiEvent(uiEvent: CreateAccountHospitalViewModel.UiEvent) {
        when (uiEvent) {
            is CreateAccountHospitalViewModel.UiEvent.Error ->
                PopupWindow.newInstance(this)
                    .show(getString(R.string.error_general_header), uiEvent.toString())
            is CreateAccountHospitalViewModel.UiEvent.Success -> {
                activityViewModel.returnToMain()
            }
        }
    }

    private fun handleUiModel(uiModel: CreateAccountHospitalViewModel.UiModel) {
        binding.connectToHospitalName.text = uiModel.providerConfig.site.longName
        // While loading is true, the callback is enabled, so back presses are consumed and do
        // nothing.
        backPressedCallback.isEnabled = uiModel.loading
        binding.hospitalPrimaryButton.loading = uiModel.loading
    }
}
