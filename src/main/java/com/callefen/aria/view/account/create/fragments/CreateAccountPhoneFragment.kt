/*
 * Runs the phone-number step of account creation. Region strings from the view model fill the
 * country-code spinner, and the spinner's selection goes back to the view model by position. Each
 * edit to the number goes to the view model, which replies with a UI model whose enabled flag
 * gates the continue button and the keyboard Done action. Both of these advance the shared
 * activity view model to the next page.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentCreateAccountPhoneBinding
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.common.ui.datadog.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountPhoneFragment : Hilt_CreateAccountPhoneFragment(CreateAccountFragmentId.PHONE) {


    /**
     * Assigned in onCreateView, so none of the listeners below may touch it before the view
     * exists.
     */
    private lateinit var binding: FragmentCreateAccountPhoneBinding
    private val viewModel: CreateAccountPhoneViewModel by viewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    companion object {
        fun newInstance() = CreateAccountPhoneFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountPhoneBinding.inflate(inflater, container, false)

        viewModel.observeRegionsData.observe(viewLifecycleOwner) { countries: List<String> ->
            if (countries.isNotEmpty()) {
                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.list_item_region,
                    countries
                )
                binding.phoneCodeSpinner.adapter = adapter

                if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
                    // Observers on viewLifecycleOwner fire only once the view is started, after
                    // the TextWatcher below is attached, so this prefill also reaches
                    // onPhoneChange.
                    binding.createAccountNumber.setText(viewModel.currentProfile.phoneNumber)
                }

                // Preselect the first region that contains the currently selected country
                binding.phoneCodeSpinner.setSelection(countries.indexOf(countries.find {
                    // A null selectedCountry becomes the empty string, which every entry contains,
                    // so the first region is chosen; with no match, find gives null and indexOf
                    // returns -1.
                    it.contains(viewModel.selectedCountry ?: "")
                }))

                // Attached only after regions arrive, so each position passed to countrySelected
                // indexes the list now in the adapter; each later non-empty emission replaces the
                // listener.
                initItemListener()
            }
        }

        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }

        binding.createAccountNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onPhoneChange(binding.createAccountNumber.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.createAccountNumber.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.createAccountNumber)
                // A null UI model counts as disabled, which matches the button's rule; returning
                // false leaves the keyboard's default Done handling in place.
                if (viewModel.observeUiModel.value?.enabled == true) activityViewModel.nextPage()
            }
            false
        }

        binding.phonePrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // No enabled check here, because handleUiModel disables the button itself.
            activityViewModel.nextPage()
        }

        return binding.root
    }

    private fun initItemListener() {
        binding.phoneCodeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    AnalyticsHelper.select("phoneCode", position.toString())
                    viewModel.countrySelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    /**
     * Only the enabled flag is used; the view model decides when the number is acceptable.
     */
    private fun handleUiModel(uiModel: CreateAccountPhoneViewModel.UiModel) {
        binding.phonePrimaryButton.isEnabled = uiModel.enabled
    }


}
