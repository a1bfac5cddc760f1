/*
 * Shows a consent page in a WebView during account creation and enables its continue button only
 * while both the health-data and personal-data switches are on. The page URL and navigation come
 * from the activity-scoped CreateAccountViewModel, and continue logs a tap before advancing.
 * onResume uses the binding made in onCreateView.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.callefen.aria.databinding.FragmentCreateAccountConsentLayoutBinding
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.common.ui.datadog.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class CreateAccountCallefenConsentFragment : Hilt_CreateAccountCallefenConsentFragment(CreateAccountFragmentId.CONSENT_CALLEFEN) {
  companion object {
    fun newInstance(): CreateAccountCallefenConsentFragment {
      return CreateAccountCallefenConsentFragment()
    }

  }
  private lateinit var binding: FragmentCreateAccountConsentLayoutBinding
  /**
   * Shared with the hosting activity, so other account-creation steps see the same consent URL and
   * page position.
   */
  private val activityViewModel by activityViewModels<CreateAccountViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentCreateAccountConsentLayoutBinding.inflate(inflater, container, false)

    Timber.d("show consent url ${activityViewModel.currentConsent}")
    binding.accountTermsWebview.settings.javaScriptEnabled = true
    binding.accountTermsWebview.post {
      binding.accountTermsWebview.loadUrl(activityViewModel.currentConsent)
    }
    binding.consentPrimaryButton.setOnClickListener {
      AnalyticsHelper.trackTapContinue()
      activityViewModel.nextPage()
    }
    return binding.root
  }

  override fun onResume() {
    super.onResume()

    // Set from the current switch state because the listeners below fire only on later toggles.
    binding.consentPrimaryButton.isEnabled =
      binding.healthdataSwitch.isChecked && binding.personalDataSwitch.isChecked

    binding.healthdataSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      AnalyticsHelper.trackTap("agree1")
      // Combines this switch's new value with the other switch, so turning either off disables the
      // button.
      binding.consentPrimaryButton.isEnabled = isChecked && binding.personalDataSwitch.isChecked
    }
    binding.personalDataSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      AnalyticsHelper.trackTap("agree2")
      binding.consentPrimaryButton.isEnabled = isChecked && binding.healthdataSwitch.isChecked
    }
  }
}
