/*
 * Shows a bottom sheet where the user picks male or female during account creation. The current
 * choice is read from a view model shared with the host activity, and taps on the two options only
 * change the views' activated state. The choice reaches the view model only when the continue
 * button is pressed, after which the sheet closes. The sheet is forced fully open each time it is
 * shown.
 */
package com.callefen.aria.view.account.create.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentGenderDialogBinding
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GenderDialogFragment : Hilt_GenderDialogFragment(), AnalyticsName by NamedAnalytics("genderDialog") {

    private lateinit var binding: FragmentGenderDialogBinding

    /**
     * Scoped to the activity, so the value saved by updateSex stays in the same instance the host
     * and its other screens use after this sheet is dismissed.
     */
    private val activityViewModel: CreateAccountPersonalInformationViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    companion object {
        fun newInstance() = GenderDialogFragment()
    }

    /**
     * onCreateDialog passes this style into the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenderDialogBinding.inflate(inflater, container, false)

        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        // Runs on each emission, so reopening the sheet shows the stored choice; an empty sex
        // leaves both options off and the button disabled.
        activityViewModel.observeUiModel.observe(viewLifecycleOwner) {
            binding.genderMale.isActivated = it.profile.sex == "male"
            binding.genderFemale.isActivated = it.profile.sex == "female"
            binding.selectGenderButton.isEnabled = it.profile.sex.isNotEmpty()
        }

        // Without this the sheet can open at its peek height instead of fully expanded.
        dialog?.setOnShowListener {

            // To expand at first time
            val sheet =
                dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.genderMale.setOnClickListener {
            AnalyticsHelper.trackTap("male")
            binding.genderMale.isActivated = true
            binding.genderFemale.isActivated = false
            binding.selectGenderButton.isEnabled = true
        }

        binding.genderFemale.setOnClickListener {
            AnalyticsHelper.trackTap("female")
            binding.genderMale.isActivated = false
            binding.genderFemale.isActivated = true
            binding.selectGenderButton.isEnabled = true
        }

        binding.selectGenderButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // The button is enabled only after a choice is made, so an inactive male option means
            // female was picked.
            val sex = if (binding.genderMale.isActivated) {
                "male"
            } else {
                "female"
            }
            activityViewModel.updateSex(sex)
            dismiss()
        }

        return binding.root
    }
}
