/*
 * Shows the custom consent step of account creation. The view model supplies a provider config,
 * and its HTML body, toggle text and button text fill the web view and labels. Two switches gate
 * the continue button, which is enabled only while both are checked. A tap on continue records an
 * analytics event and asks the activity-scoped view model to move to the next page.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aria.databinding.FragmentCreateAccountConsentLayoutBinding
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.common.ui.datadog.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountCustomConsentFragment : Hilt_CreateAccountCustomConsentFragment(CreateAccountFragmentId.CONSENT_CUSTOM) {
    companion object {
        fun newInstance(): CreateAccountCustomConsentFragment = CreateAccountCustomConsentFragment()
    }

    private lateinit var binding: FragmentCreateAccountConsentLayoutBinding

    private val viewModel: CreateAccountCustomConsentViewModel by viewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateAccountConsentLayoutBinding.inflate(inflater, container, false)
        // The view model sets the value in its init block, so this observer runs once the view
        // lifecycle starts. Tying it to viewLifecycleOwner stops updates after the view is
        // destroyed.
        viewModel.observeUiModel.observe(viewLifecycleOwner) { config ->
            binding.accountTermsWebview.settings.javaScriptEnabled = true
            // The HTML body is loaded from a string with no base URL, so the web view has no
            // origin to resolve relative links against.
            binding.accountTermsWebview.loadDataWithBaseURL(null, config.featureValues.siteSharecodeConsentTextBody, "text/html", "UTF-8", null)
            binding.accountCreateTextViewConsent2.setText(config.featureValues.siteSharecodeConsentTextToggleBlock)
            binding.healthdataTitle.setText(config.featureValues.siteSharecodeConsentTextButtonBlock)
        }
        binding.consentPrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // The activity-scoped view model is shared across the create-account fragments, so it
            // owns the page flow.
            activityViewModel.nextPage()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The button state is recomputed from the switches on every resume, before the listeners
        // are attached, so a restored checked state is reflected.
        binding.consentPrimaryButton.isEnabled = binding.healthdataSwitch.isChecked && binding.personalDataSwitch.isChecked
        // Setting a listener replaces the previous one, so attaching on each resume does not stack
        // duplicates.
        binding.healthdataSwitch.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.trackTap("agree1")
            binding.consentPrimaryButton.isEnabled = isChecked && binding.personalDataSwitch.isChecked
        }
        binding.personalDataSwitch.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.trackTap("agree2")
            binding.consentPrimaryButton.isEnabled = isChecked && binding.healthdataSwitch.isChecked
        }
    }
}
