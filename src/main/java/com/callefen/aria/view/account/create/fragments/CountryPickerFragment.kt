/*
 * Lets the user pick a country of residence during account creation. The regions LiveData from
 * CountryPickerViewModel fills a spinner and preselects the stored country. Each selection is
 * reported back to that view model, and continue is enabled only beyond position 0. The continue
 * button advances the activity-scoped CreateAccountViewModel. The error LiveData switches the
 * screen to an error layout, where retry shows the progress bar and asks the view model to fetch
 * again.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aria.R
import com.callefen.aria.databinding.RegionPickerFragmentBinding
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.common.ui.datadog.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountryPickerFragment: Hilt_CountryPickerFragment(CreateAccountFragmentId.SELECT_REGION) {

    private lateinit var binding: RegionPickerFragmentBinding
    /**
     * Scoped to this fragment, while activityViewModel is shared with the other account-creation
     * pages through the activity.
     */
    private val viewModel: CountryPickerViewModel by viewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegionPickerFragmentBinding.inflate(inflater, container, false)

        binding.regionLayout.regionText.text = getText(R.string.country_of_residence)
        binding.progressBarCountries.visibility = View.VISIBLE

        viewModel.observeRegionsData.observe(viewLifecycleOwner) {
            binding.progressBarCountries.visibility = View.GONE
            // An empty list only hides the progress bar; the spinner and the error views stay as
            // they were.
            if (it.isNotEmpty()) {
                showErrors(false)
                val arrayAdapter = ArrayAdapter(requireContext(), R.layout.list_item_region, it)
                binding.regionLayout.spinnerRegion.adapter = arrayAdapter
                // Matches by substring: with selectedCountry "Norway", an item "Norway (NO)" in
                // ["Select", "Norway (NO)"] gives index 1. If selectedCountry is null or nothing
                // matches, find returns null and indexOf yields -1.
                val selectedCountry = it.find { item ->
                    viewModel.selectedCountry?.let { country ->
                        item.contains(country)
                    } ?: false
                }
                binding.regionLayout.spinnerRegion.setSelection(it.indexOf(selectedCountry))
            }
        }
        viewModel.observeError.observe(viewLifecycleOwner){
            if(it != null){
                showErrors(true)
            }
        }

        binding.regionLayout.spinnerRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                viewModel.countrySelected(position)
                AnalyticsHelper.select("country", position.toString())
                // Position 0 keeps continue disabled, so only a later entry lets the user proceed.
                binding.countrySelectedButton.isEnabled = position > 0
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        binding.countrySelectedButton.setOnClickListener{
            AnalyticsHelper.trackTapContinue()
            activityViewModel.nextPage()
        }

        return binding.root
    }

    private fun showErrors(isError: Boolean){
        // The message is set on every call; only the visibility changes below decide whether it is
        // shown.
        binding.regionLayout.textError.text =
            getText(R.string.create_account_failed_to_fetch_countries)
        binding.progressBarCountries.visibility = View.GONE

        if(isError){
            binding.regionLayout.textError.visibility = View.VISIBLE
            binding.buttonRetry.visibility = View.VISIBLE
            binding.regionLayout.spinnerRegion.visibility = View.INVISIBLE
            // Re-registered on each error, replacing the previous listener, so one tap triggers
            // one retry.
            binding.buttonRetry.setOnClickListener {
                binding.progressBarCountries.visibility = View.VISIBLE
                viewModel.retryClicked()
            }
        } else {
            binding.regionLayout.textError.visibility = View.GONE
            binding.buttonRetry.visibility = View.GONE
            binding.regionLayout.spinnerRegion.visibility = View.VISIBLE
        }

    }

    companion object{
        fun newInstance() = CountryPickerFragment()
    }
}
