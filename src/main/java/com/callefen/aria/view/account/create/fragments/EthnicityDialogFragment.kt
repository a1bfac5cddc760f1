/*
 * A bottom sheet lets the user pick one ethnicity from a radio group and stores the choice in the
 * account-creation view model it shares with its host activity. The view model's UI model is
 * observed so the stored value is pre-checked and shown in bold. The select button is enabled when
 * a value is already stored or whenever the user checks an option. Pressing it maps the checked
 * button's position in the group back to an ethnicity value, reports it to analytics, passes it to
 * updateEthnicity and closes the sheet.
 */
package com.callefen.aria.view.account.create.fragments

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentEthnicityDialogBinding
import com.callefen.aria.view.account.create.AccountEthnicityInformationActivity
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EthnicityDialogFragment: Hilt_EthnicityDialogFragment(), AnalyticsName by NamedAnalytics("ethnicityDialog") {

    private lateinit var binding: FragmentEthnicityDialogBinding
    /**
     * activityViewModels scopes this view model to the host activity, so the chosen value is still
     * held there after this dialog is dismissed.
     */
    private val activityViewModel: CreateAccountPersonalInformationViewModel by activityViewModels()

    companion object {
        fun newInstance() = EthnicityDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentEthnicityDialogBinding.inflate(inflater, container, false)

        // attach listeners
        binding.closeDialog.setOnClickListener{ dismiss() }

        // Observing with viewLifecycleOwner ties the observer to this view's lifetime. A stored
        // ethnicity that matches none of the cases leaves the group unchecked.
        activityViewModel.observeUiModel.observe(viewLifecycleOwner) {
            when (it.profile.ethnicity) {
                Ethnicity.AFRICAN_AMERICAN.ethnicity -> {
                    binding.ethnicityButtonView.check(R.id.radioEthnicityAfricanAmerican)
                    binding.radioEthnicityAfricanAmerican.typeface = Typeface.DEFAULT_BOLD
                }
                Ethnicity.CAUCASIAN.ethnicity -> {
                    binding.ethnicityButtonView.check(R.id.radioEthnicityCaucasian)
                    binding.radioEthnicityCaucasian.typeface = Typeface.DEFAULT_BOLD
                }
                Ethnicity.SOUTH_ASIAN.ethnicity -> {
                    binding.ethnicityButtonView.check(R.id.radioEthnicitySouthEastAsian)
                    binding.radioEthnicitySouthEastAsian.typeface = Typeface.DEFAULT_BOLD
                }
                Ethnicity.NORTH_ASIAN.ethnicity -> {
                    binding.ethnicityButtonView.check(R.id.radioEthnicityNorthEastAsian)
                    binding.radioEthnicityNorthEastAsian.typeface =
                        Typeface.DEFAULT_BOLD
                }
                Ethnicity.OTHER.ethnicity -> {
                    binding.ethnicityButtonView.check(R.id.radioEthnicityOther)
                    binding.radioEthnicityOther.typeface = Typeface.DEFAULT_BOLD
                }
            }

            // An empty stored value keeps the button disabled until the user checks an option.
            binding.selectEthnicityButton.isEnabled = it.profile.ethnicity.isNotEmpty()

        }

        // setupListener reads binding views, so it has to run after the binding is inflated above.
        setupListener()

        return binding.root
    }

    private fun setupListener() {
        // A DialogFragment creates its dialog before onCreateView, so dialog is set here. On show,
        // the sheet is forced fully expanded so the whole list is visible without dragging.
        dialog?.setOnShowListener {
            val bottomSheetDialog = dialog!!
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Every child is reset to the normal typeface and only the checked one is bolded, so at
        // most one label is bold at a time.
        binding.ethnicityButtonView.setOnCheckedChangeListener { _, _ ->
            for (i in 0 until binding.ethnicityButtonView.childCount) {
                (binding.ethnicityButtonView.getChildAt(i) as RadioButton).typeface =
                    Typeface.DEFAULT
            }
            (binding.ethnicityButtonView.findViewById<RadioButton>(binding.ethnicityButtonView.checkedRadioButtonId))
                .typeface = Typeface.DEFAULT_BOLD

            binding.selectEthnicityButton.isEnabled = true
        }

        binding.ethnicityInfoIcon.setOnClickListener {
            AnalyticsHelper.trackTap("showInfo")
            AccountEthnicityInformationActivity.start(requireActivity())
        }

        binding.selectEthnicityButton.setOnClickListener {
            // The mapping depends on the children's order in the layout. For example, the second
            // child has index 1, which maps to CAUCASIAN. With nothing checked, the id lookup
            // returns null, indexOfChild gives -1, and the value falls through to OTHER.
            val index = binding.ethnicityButtonView.indexOfChild(binding.ethnicityButtonView.findViewById<View>(binding.ethnicityButtonView.checkedRadioButtonId))

            // The else branch covers index 4 and any other index, -1 included.
            val ethnicity = when (index) {
                0 -> Ethnicity.AFRICAN_AMERICAN.ethnicity
                1 -> Ethnicity.CAUCASIAN.ethnicity
                2 -> Ethnicity.SOUTH_ASIAN.ethnicity
                3 -> Ethnicity.NORTH_ASIAN.ethnicity
                else -> Ethnicity.OTHER.ethnicity
            }

            AnalyticsHelper.select("ethnicitySelect", ethnicity)
            // The value is written to the view model before dismiss, so the activity holds it when
            // the sheet closes.
            activityViewModel.updateEthnicity(ethnicity)
            dismiss()
        }
    }


}
