/*
 * Shows the screen where the user enters a provider code during account creation. The fragment
 * sends each edit to its own view model and submits the code when the user taps Done or the
 * primary button. It renders the view model's UiModel, which controls loading and enabled states,
 * and handles its UiEvent stream. An Error event shows a popup. A Success event passes the
 * provider config to the activity-scoped view model, which is shared across the account-creation
 * fragments.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.view.View
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentCreateAccountProviderCodeBinding
import com.callefen.aria.domain.exeptions.InvalidProviderCodeException
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/** A [Fragment] where the user enters a provider code while creating an account. */
@AndroidEntryPoint
class CreateAccountProviderCodeFragment :
    Hilt_CreateAccountProviderCodeFragment(CreateAccountFragmentId.PROVIDER_CODE) {

    companion object {
        fun newInstance(): CreateAccountProviderCodeFragment {
            return CreateAccountProviderCodeFragment()
        }
    }

    private lateinit var binding: FragmentCreateAccountProviderCodeBinding
    private val viewModel: CreateAccountProviderCodeViewModel by viewModels()
    /**
     * Scoped to the activity, so state loaded here stays available to the other account-creation
     * fragments.
     */
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    /**
     * Starts enabled, and its empty handler swallows back presses, but handleUiModel turns it on
     * only while loading.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    private var loading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCreateAccountProviderCodeBinding.inflate(inflater, container, false)

        // Fill provider code with whatever is in the model
        val providerCode = viewModel.currentProfile.providerCode
        binding.createAccountProviderCode.setText(providerCode)
        // The text is set before the watcher below is registered, so this call is needed to give
        // the view model the prefilled value.
        viewModel.updateCode(providerCode)

        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { event ->
            handleUiEvent(event)
        }

        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.createAccountProviderCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Normalizes input so " ABC " becomes "abc". Locale.ROOT keeps lowercasing the
                // same whatever the device language is.
                viewModel.updateCode(binding.createAccountProviderCode.text.toString().trim().lowercase(Locale.ROOT))
            }

        })

        binding.createAccountProviderCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.checkProviderCode(
                    binding.createAccountProviderCode.text.toString().trim().lowercase(Locale.ROOT)
                )
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        }

        binding.providerCodePrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            viewModel.checkProviderCode(
                binding.createAccountProviderCode.text.toString().trim().lowercase(Locale.ROOT)
            )
        }

        return binding.root
    }

    private fun handleUiEvent(uiEvent: CreateAccountProviderCodeViewModel.UiEvent) {
        when (uiEvent) {
            is CreateAccountProviderCodeViewModel.UiEvent.Error -> {
                // Only an InvalidProviderCodeException gets the localized message. Any other error
                // shows its raw toString text.
                val message = if (uiEvent.throwable is InvalidProviderCodeException) {
                    resources.getString(R.string.provider_code_error)
                } else {
                    uiEvent.throwable.toString()
                }

                PopupWindow.newInstance(this@CreateAccountProviderCodeFragment)
                    .show(getString(R.string.error_general_header), message)
            }

            is CreateAccountProviderCodeViewModel.UiEvent.Success -> {

                // Hands the provider config to the shared activity view model, which loads the
                // next pages.
                activityViewModel.loadPages(uiEvent.providerConfig, 1)
            }
        }
    }

    /**
     * Loading locks back navigation and the input field, while the button's enabled flag comes
     * separately from the view model.
     */
    private fun handleUiModel(uiModel: CreateAccountProviderCodeViewModel.UiModel) {

        // Prevent back from being pressed while loading.
        backPressedCallback.isEnabled = uiModel.loading

        // Disable code update while loading.
        binding.createAccountProviderCode.isEnabled = !uiModel.loading

        loading = uiModel.loading

        binding.providerCodePrimaryButton.isEnabled = uiModel.enabled
        binding.providerCodePrimaryButton.loading = uiModel.loading
    }

}
