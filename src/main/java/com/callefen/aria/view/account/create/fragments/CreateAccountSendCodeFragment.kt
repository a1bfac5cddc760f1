/*
 * Runs the account-creation step that asks for a verification code to be sent. Tapping the primary
 * button logs an analytics tap and asks the fragment's own view model to request the code. The
 * model's loading flag sets the button's spinner and decides whether back presses are blocked. A
 * one-shot success event advances the flow through the activity-scoped view model, and an error
 * event shows a popup with a mapped message.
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
import com.callefen.aria.databinding.FragmentCreateAccountVerificationCodeBinding
import com.callefen.aria.domain.exeptions.InvalidPhoneNumberException
import com.callefen.aria.domain.exeptions.MaxAttemptsReachedException
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountSendCodeFragment :
    Hilt_CreateAccountSendCodeFragment(CreateAccountFragmentId.SEND_CODE) {
    /**
     * Assigned in onCreateView and read in onViewCreated and handleUiModel, so it is valid only
     * after onCreateView has run.
     */
    private lateinit var binding: FragmentCreateAccountVerificationCodeBinding

    private val viewModel: CreateAccountSendCodeViewModel by viewModels()
    /**
     * Scoped to the host activity, so the same instance is shared across the flow's fragments, and
     * nextPage moves the whole flow forward.
     */
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    // Swallows back presses while enabled (i.e. while a code request is loading).
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // Returning without acting consumes the press, so it never reaches the activity's default
        // back handling while enabled.
        override fun handleOnBackPressed() = Unit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { uiEvent ->
            handleUiEvent(uiEvent)
        }
        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel ->
            handleUiModel(uiModel)
        }
        // Tied to the view lifecycle, so it is removed when the view is destroyed. It stays
        // disabled until a model arrives with loading set.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.sendPhonePrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            viewModel.requestCode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateAccountVerificationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun handleUiEvent(uiEvent: CreateAccountSendCodeViewModel.UiEvent) {
        when (uiEvent) {
            is CreateAccountSendCodeViewModel.UiEvent.Success -> {
                activityViewModel.nextPage()
            }

            is CreateAccountSendCodeViewModel.UiEvent.Error -> {
                // Known domain exceptions get localized text. Anything else falls back to the
                // throwable's toString output.
                val errorMessage = when (uiEvent.throwable) {
                    is InvalidPhoneNumberException -> resources.getString(R.string.invalid_phone_number)
                    is MaxAttemptsReachedException -> resources.getString(R.string.max_attempts_reached)
                    else -> uiEvent.throwable.toString()
                }

                PopupWindow.newInstance(this)
                    .show(getString(R.string.error_general_header), errorMessage)
            }
        }
    }

    private fun handleUiModel(uiModel: CreateAccountSendCodeViewModel.UiModel) {
        // For example, loading=true blocks back presses and shows the button's progress state, and
        // loading=false restores both.
        backPressedCallback.isEnabled = uiModel.loading
        binding.sendPhonePrimaryButton.loading = uiModel.loading
    }

    companion object {
        fun newInstance() = CreateAccountSendCodeFragment()
    }
}
