/*
 * Shows a bottom-sheet dialog with a date picker for choosing a birth date and hands the result to
 * the activity-scoped personal-information view model. When the view is created, it observes that
 * view model's UI model. Each emission sets the picker's limits and seeds the picker from the
 * stored date of birth, or from today's month and day thirty years back. The select button records
 * a tap, formats the picker's date and passes it to updateBirthDate before dismissing; the close
 * button only dismisses.
 */
package com.callefen.aria.view.account.create.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentBirthdateDialogBinding
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.common.util.fromIsoShortToCalendar
import com.callefen.common.util.getDateFromYears
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class BirthDateDialogFragment : Hilt_BirthDateDialogFragment(), AnalyticsName by NamedAnalytics("dateOfBirth") {

    private lateinit var binding: FragmentBirthdateDialogBinding

    /**
     * activityViewModels scopes this view model to the hosting activity, so updateBirthDate
     * changes the same instance that the activity's other fragments observe.
     */
    private val activityViewModel: CreateAccountPersonalInformationViewModel by activityViewModels()

    /**
     * This is a var because onChanged overwrites it with the stored birth year; it starts at the
     * current year minus INITIAL_DATE.
     */
    private var initYear = Calendar.getInstance().get(Calendar.YEAR) - INITIAL_DATE
    private val initMonth = Calendar.getInstance().get(Calendar.MONTH)
    private val initDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    companion object {
        fun newInstance() = BirthDateDialogFragment()
        const val INITIAL_DATE = 30
        // Both values are negative year offsets for getDateFromYears: MAXIMUM_AGE yields the
        // picker's minDate and MINIMUM_AGE its maxDate.
        const val MAXIMUM_AGE = -120 //years
        const val MINIMUM_AGE = -3 //years

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    /**
     * onCreateDialog passes this same style to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int = R.style.BaseBottomSheetDialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBirthdateDialogBinding.inflate(inflater, container, false)

        binding.closeDialog.setOnClickListener { dismiss() }

        activityViewModel.observeUiModel.observe(viewLifecycleOwner,
            object : Observer<CreateAccountPersonalInformationViewModel.UiModel> {
                override fun onChanged(model: CreateAccountPersonalInformationViewModel.UiModel): Unit = binding.run {

                    birthdateDatePicker.minDate = getDateFromYears(MAXIMUM_AGE)
                    birthdateDatePicker.maxDate = getDateFromYears(MINIMUM_AGE)

                    // An empty string means no stored date. Only this branch installs the show
                    // listener, so only a prefilled dialog opens expanded.
                    if (model.profile.dateOfBirth != "") {

                        val birthDate = model.profile.dateOfBirth.fromIsoShortToCalendar()

                        initYear = birthDate.get(Calendar.YEAR)

                        birthdateDatePicker.init(
                            initYear,
                            birthDate.get(Calendar.MONTH),
                            birthDate.get(Calendar.DAY_OF_MONTH),
                            null
                        )

                        // Open the bottom sheet fully expanded once it is shown
                        dialog?.setOnShowListener {
                            val bottomSheet =
                                dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                            val behaviour = BottomSheetBehavior.from(bottomSheet)
                            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                        }

                    } else {
                        // The null listener means picker changes reach the view model only when
                        // the select button is pressed.
                        birthdateDatePicker.init(
                            initYear,
                            initMonth,
                            initDay,
                            null
                        )
                    }

                }
            })

        binding.selectDateButton.setOnClickListener {
            AnalyticsHelper.trackTap("done")

            // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so month
            // index 2 and day 5 end the string with "-3-5".
            val sb = StringBuilder()
            sb.append("${binding.birthdateDatePicker.year}-")
                .append("${binding.birthdateDatePicker.month + 1}-")
                .append(binding.birthdateDatePicker.dayOfMonth)

            activityViewModel.updateBirthDate(sb.toString())

            this.dismiss()
        }


        return binding.root
    }
}
