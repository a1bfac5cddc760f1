/*
 * Collects a first and last name, either while creating an account or when editing one profile
 * field. Every edit in either text field, and every resume, sends both values to the screen's view
 * model. The view model's UI model then sets the primary button's loading and enabled state and
 * whether back presses are swallowed. Continue or the keyboard's done action either saves the
 * profile through the screen view model or moves to the next page through the activity-scoped view
 * model. Success and error events from the save then navigate onward or show a popup.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentCreateAccountNameBinding
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountNameFragment :
    Hilt_CreateAccountNameFragment(CreateAccountFragmentId.NAME) {
    private val viewModel: CreateAccountNameViewModel by viewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()
    private lateinit var binding: FragmentCreateAccountNameBinding
    /**
     * Starts disabled; handleUiModel turns it on only while the model reports loading, so back
     * presses are consumed and ignored during a save.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // No-op
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountNameBinding.inflate(inflater, container, false)
        val launchType = activityViewModel.launchType
        // In edit mode the fields are prefilled from the current profile. The text watchers are
        // attached later, so this prefill does not reach the view model until onResume pushes it.
        if (launchType == CreateAccountLauncherType.EDIT_FIELD) {
            binding.createAccountFirstName.setText(viewModel.currentProfile.firstName)
            with(binding.createAccountLastName) {
                setText(viewModel.currentProfile.lastName)
            }
        }

        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { event ->
            handleUiEvent(event)
        }

        viewModel.observeUiModel.observe(viewLifecycleOwner) { model ->
            handleUiModel(model)
        }
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and not stacked on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)


        // Both watchers send both fields, so the view model always receives the full current name,
        // whichever field changed.
        binding.createAccountFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // We don't need this
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // We don't need this
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateName(
                    binding.createAccountFirstName.text.toString(),
                    binding.createAccountLastName.text.toString()
                )
            }
        })

        binding.createAccountLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // We don't need this
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // We don't need this
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateName(
                    binding.createAccountFirstName.text.toString(),
                    binding.createAccountLastName.text.toString()
                )
            }
        })

        // Done on the last-name field mirrors the button, except that in the create flow it always
        // advances, even when the first name is flagged as missing.
        binding.createAccountLastName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.createAccountLastName)
                if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
                    viewModel.updateProfile()
                } else {
                    activityViewModel.nextPage()
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default done
            // handling still runs.
            false
        }

        binding.namePrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // The profile is saved when the first name is missing or when editing. For example, in
            // the create flow with a first name already present, this only advances a page and
            // saves nothing here.
            if (activityViewModel.profileMissingData.firstNameMissing || activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
                viewModel.updateProfile()
            } else {
                activityViewModel.nextPage()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the view model with whatever the fields hold, including prefilled or restored
        // text set before the watchers existed.
        viewModel.updateName(
            binding.createAccountFirstName.text.toString(),
            binding.createAccountLastName.text.toString()
        )
    }

    private fun handleUiEvent(event: CreateAccountNameViewModel.UiEvent) {
        when (event) {
            is CreateAccountNameViewModel.UiEvent.Success -> {
                // After a successful save, edit mode advances a page and the create flow returns
                // to the main screen.
                if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
                    activityViewModel.nextPage()
                } else {
                    activityViewModel.returnToMain()
                }
            }

            is CreateAccountNameViewModel.UiEvent.Error -> {
                // The raw throwable text is shown as the popup body under a general error header.
                PopupWindow.newInstance(this).show(
                    getString(R.string.error_general_header),
                    event.throwable.toString()
                )
            }
        }
    }

    private fun handleUiModel(model: CreateAccountNameViewModel.UiModel) {
        binding.namePrimaryButton.loading = model.loading
        binding.namePrimaryButton.isEnabled = model.enabled
        // Back handling follows loading, so it is released as soon as the model stops loading.
        backPressedCallback.isEnabled = model.loading
    }

    companion object {
        fun newInstance() = CreateAccountNameFragment()
    }
}
