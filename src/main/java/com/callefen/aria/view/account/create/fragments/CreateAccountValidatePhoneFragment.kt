/*
 * Drives the phone-verification step of account creation: the user types a four-character code
 * into four single-character fields, or fills them from an SMS chosen through the SMS User Consent
 * flow, and the fragment reports the joined code to its own view model. The view model sends back
 * one-shot UiEvents, for an error popup or for advancing the activity-scoped flow, and UiModel
 * state that gates the buttons and back navigation. Consent listening starts on every resume and
 * on resend. The broadcast receiver, registered on resume and unregistered on pause, turns an
 * incoming consent intent into an activity launch whose result fills the fields.
 */
package com.callefen.aria.view.account.create.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentCreateAccountValidatePhoneBinding
import com.callefen.aria.domain.exeptions.InvalidConfirmCodeExeption
import com.callefen.aria.domain.exeptions.InvalidPhoneNumberException
import com.callefen.aria.domain.exeptions.MaxAttemptsReachedException
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.view.account.create.SmsBroadcastReceiver
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneViewModel.UiEvent
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneViewModel.UiModel
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountValidatePhoneFragment :
    Hilt_CreateAccountValidatePhoneFragment(CreateAccountFragmentId.VALIDATE_PHONE) {

    private lateinit var binding: FragmentCreateAccountValidatePhoneBinding
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    private val viewModel by viewModels<CreateAccountValidatePhoneViewModel>()
    private val activityViewModel by activityViewModels<CreateAccountViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountValidatePhoneBinding.inflate(inflater, container, false)
        // A new receiver is built with each view; its success callback launches the consent intent
        // under SMS_CONSENT_REQUEST, so the chosen message returns through onActivityResult, and a
        // failure is ignored.
        smsBroadcastReceiver = SmsBroadcastReceiver().apply {
            smsBroadcastReceiverListener = object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    intent?.let {
                        startActivityForResult(it, SMS_CONSENT_REQUEST)
                    }
                }

                override fun onFailure() {
                    // no-op
                }
            }
        }
        // Events go through LiveEvent so each one is handled once, while the UiModel is plain
        // LiveData state that is re-applied to the views.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { event -> handleUiEvent(event) }
        viewModel.observeUiModel.observe(viewLifecycleOwner, ::handleUiModel)

        registerTextChangeListener(binding.codeFirstChar)
        registerTextChangeListener(binding.codeSecondChar)
        registerTextChangeListener(binding.codeThirdChar)
        registerTextChangeListener(binding.codeFourthChar)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.validatePrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // The flag is true only for the EDIT_FIELD and PROFILE_INCOMPLETE launch types and
            // false for any other.
            viewModel.confirmCode(
                activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD
                        || activityViewModel.launchType == CreateAccountLauncherType.PROFILE_INCOMPLETE
            )
        }
        binding.validateSecondaryButton.setOnClickListener {
            AnalyticsHelper.trackTap("resend")
            // Consent listening is restarted before the fields are cleared so the resent SMS can
            // be offered. Each clear fires the text watchers, which pushes the empty code to the
            // view model.
            startSmsUserConsent()

            binding.codeFirstChar.text.clear()
            binding.codeSecondChar.text.clear()
            binding.codeThirdChar.text.clear()
            binding.codeFourthChar.text.clear()
            clearFocus()
            viewModel.requestCode()
        }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SMS_CONSENT_REQUEST ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the last four characters of the SMS body are used, so for a message
                    // ending in "1234" the text is "1234".
                    val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)!!.takeLast(4)

                    binding.codeFirstChar.setText(message.substring(0))
                    binding.codeSecondChar.setText(message.substring(1))
                    binding.codeThirdChar.setText(message.substring(2))
                    binding.codeFourthChar.setText(message.substring(3))
                    clearFocus()
                }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()

        unregisterSmsBroadcastReceiver()
    }

    override fun onResume() {
        super.onResume()

        registerSmsBroadcastReceiver()
    }

    /**
     * Emptying the fields fires every watcher, so the view model's code is reset to empty. The
     * resulting text length is 0, so no focus moves.
     */
    override fun onStart() {
        super.onStart()

        binding.codeFirstChar.text.clear()
        binding.codeSecondChar.text.clear()
        binding.codeThirdChar.text.clear()
        binding.codeFourthChar.text.clear()
    }

    private fun clearFocus() {
        binding.codeFirstChar.clearFocus()
        binding.codeSecondChar.clearFocus()
        binding.codeThirdChar.clearFocus()
        binding.codeFourthChar.clearFocus()
    }

    /**
     * Known domain exceptions map to localized messages; any other throwable is shown by its
     * toString.
     */
    private fun handleUiEvent(uiEvent: UiEvent) = when (uiEvent) {
        is UiEvent.Error -> {
            val errorMessage = when (uiEvent.throwable) {
                is InvalidPhoneNumberException -> resources.getString(R.string.invalid_phone_number)
                is MaxAttemptsReachedException -> resources.getString(R.string.max_attempts_reached)
                is InvalidConfirmCodeExeption -> resources.getString(R.string.invalid_verification_code)
                else -> uiEvent.throwable.toString()
            }
            PopupWindow.newInstance(this)
                .show(getString(R.string.error_general_header), errorMessage)
        }
        is UiEvent.Success -> {
            // The button is marked checked at once, and the page advances on the activity view
            // model only after a 1000 ms delay.
            binding.validatePrimaryButton.checked = true
            Handler().postDelayed(
                {
                    activityViewModel.nextPage()
                },
                1000
            )
        }
    }

    private fun handleUiModel(uiModel: UiModel) {
        // The callback that swallows back presses is enabled exactly while loading, and the resend
        // button is disabled for the same period.
        backPressedCallback.isEnabled = uiModel.loading
        binding.validatePrimaryButton.isEnabled = uiModel.enabled
        binding.validatePrimaryButton.loading = uiModel.loading
        binding.validateSecondaryButton.isEnabled = !uiModel.loading
    }

    // Swallows back presses while enabled (during loading)
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // no-op
        }
    }

    /**
     * A new consent request is started on every resume, but the isRegistered check keeps the
     * receiver from being registered twice. The application context is used for both register and
     * unregister.
     */
    private fun registerSmsBroadcastReceiver() {
        startSmsUserConsent()
        if (!smsBroadcastReceiver.isRegistered) {
            smsBroadcastReceiver.register(requireActivity().applicationContext)
        }
    }

    private fun registerTextChangeListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable) {
                // The four fields are concatenated in order on every change, with the leading ""
                // making this String concatenation, so "1", "2", "", "" gives "12".
                viewModel.updateCode("" + binding.codeFirstChar.text + binding.codeSecondChar.text
                        + binding.codeThirdChar.text + binding.codeFourthChar.text)

                // Once a field holds one character, focus moves to the next focusable view to its
                // right within the same parent; if there is none, the keyboard is hidden instead.
                if (s.length == 1) {
                    val nextView = FocusFinder.getInstance()
                        .findNextFocus(editText.parent as ViewGroup, editText, View.FOCUS_RIGHT)
                    nextView?.requestFocus() ?: this@CreateAccountValidatePhoneFragment.hideKeyboard(editText)
                }
            }
        })
    }

    private fun startSmsUserConsent() {
        SmsRetriever.getClient(requireActivity().applicationContext).run {
            // The SmsRetriever argument limits the consent prompt to messages from the given
            // sender, and both task outcomes are ignored because results arrive through the
            // receiver.
            startSmsUserConsent("AUTHMSG")
                .addOnSuccessListener {
                    // no-op
                }
                .addOnFailureListener {
                    // no-op
                }
        }
    }

    private fun unregisterSmsBroadcastReceiver() {
        if (smsBroadcastReceiver.isRegistered) {
            smsBroadcastReceiver.unregister(requireActivity().applicationContext)
        }
    }

    companion object {
        /**
         * Links the consent activity launch in the receiver callback to the matching branch in
         * onActivityResult.
         */
        private const val SMS_CONSENT_REQUEST = 33

        fun newInstance() = CreateAccountValidatePhoneFragment()
    }
}
