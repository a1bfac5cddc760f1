/*
 * Runs the email-and-password step of account creation. Each edit is passed to
 * CreateAccountEmailViewModel, and the button tap or the keyboard Done action asks it to create
 * the user. The view model replies on two channels: a UiModel that sets the loading and enabled
 * states, and one-shot UiEvents that either move the activity-scoped CreateAccountViewModel to its
 * next page or show an error popup. While loading, both fields are disabled and back presses are
 * swallowed, so the step cannot be left mid-request.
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
import com.callefen.aria.databinding.FragmentCreateAccountEmailBinding
import com.callefen.aria.domain.exeptions.PasswordCommon
import com.callefen.aria.domain.exeptions.PasswordNumeric
import com.callefen.aria.domain.exeptions.PasswordShortExeption
import com.callefen.aria.domain.exeptions.UserExistsException
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel.UiEvent
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel.UiModel
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class CreateAccountEmailFragment : Hilt_CreateAccountEmailFragment(CreateAccountFragmentId.ACCOUNT) {

    /**
     * Assigned in onCreateView; every listener and handler reads it, so none may run before the
     * view exists.
     */
    private lateinit var binding: FragmentCreateAccountEmailBinding
    private val viewModel: CreateAccountEmailViewModel by viewModels()
    /**
     * Shared with the other account-creation fragments of the same activity, which is how a
     * success here advances the whole flow.
     */
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    // Disabled normally; while loading it swallows back presses
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The empty body is deliberate: when enabled, the callback consumes the back press and
        // does nothing.
        override fun handleOnBackPressed() {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountEmailBinding.inflate(inflater, container, false)

        // Bound to the view lifecycle, so events are only handled while this view exists.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { event ->
            handleUiEvent(event)
        }

        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }

        binding.editTextEmailCreateAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun afterTextChanged(et: Editable) {
                val s = et.toString().trim().lowercase(Locale.ROOT)
                if (s != et.toString().trim()) {
                    // setText fires this watcher again, but the second pass finds the text already
                    // lowercase and stops.
                    binding.editTextEmailCreateAccount.setText(s)
                    // setText moves the cursor to the start, so it is placed back at the end to
                    // keep typing natural.
                    binding.editTextEmailCreateAccount.setSelection(binding.editTextEmailCreateAccount.length())
                }
            }
        })
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        binding.emailPrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            viewModel.createUser()
        }

        binding.editTextEmailCreateAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val email = binding.editTextEmailCreateAccount.text.toString().trim()
                // The view model always gets the trimmed lowercase email, even on the pass before
                // the first watcher rewrites the field.
                viewModel.onEmailChange(email.lowercase(Locale.ROOT))
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editTextPasswordCreateAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onPasswordChange(binding.editTextPasswordCreateAccount.text.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editTextPasswordCreateAccount.setOnEditorActionListener { v, actionId, event ->
            //handle enter press when using IME keyboard
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.editTextPasswordCreateAccount)
                // Same action as the button tap, minus the analytics call.
                viewModel.createUser()
            }
            // Returning false lets the IME's default Done handling still run.
            false
        }
        return binding.root
    }

    private fun handleUiEvent(it: UiEvent) {
        when (it) {
            is UiEvent.Success -> {
                activityViewModel.nextPage()
            }
            is UiEvent.Error -> {
                // Known validation exceptions map to localized messages; any other error shows its
                // raw toString text.
                val title: String = when (it.throwable) {
                    is UserExistsException -> resources.getString(R.string.email_already_used)
                    is PasswordShortExeption -> resources.getString(R.string.minimum_eight_characters_error)
                    is PasswordNumeric -> resources.getString(R.string.error_password_numeric)
                    is PasswordCommon -> resources.getString(R.string.error_password_common)
                    else -> {
                        it.throwable.toString()
                    }
                }
                PopupWindow.newInstance(this)
                    .show(
                        getString(R.string.error_general_header),
                        title
                    )
            }
        }
    }

    private fun handleUiModel(uiModel: UiModel) {
        // The back-press callback is on exactly while a request is loading.
        backPressedCallback.isEnabled = uiModel.loading

        binding.editTextEmailCreateAccount.isEnabled = !uiModel.loading
        binding.editTextPasswordCreateAccount.isEnabled = !uiModel.loading
        binding.emailPrimaryButton.loading = uiModel.loading
        // Enabled comes from its own flag, so the button's loading and clickable states are set
        // separately.
        binding.emailPrimaryButton.isEnabled = uiModel.enabled
    }

    companion object {
        fun newInstance() =
            CreateAccountEmailFragment()
    }
}
