/*
 * Shows a bottom-sheet dialog where the user picks a reminder's start date, reading and writing it
 * through the activity-scoped CreateReminderFragmentViewModel. Each UiModel the view model
 * publishes sets the date picker to reminder.startDate. Pressing the select button turns the
 * picker's year, month and day into a Date, passes it to updateStartDate and closes the dialog.
 * Error UiEvents are logged and shown in a popup. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.callefen.aria.view.reminders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentBirthdateDialogBinding
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class StartDateDialogFragment : Hilt_StartDateDialogFragment(),
    AnalyticsName by NamedAnalytics("remindersStartDate") {

    private var _binding: FragmentBirthdateDialogBinding? = null
    @Inject
    protected lateinit var errorReporter: ErrorReporter

    /**
     * Throws if read outside the view lifecycle, so it must only be used between onCreateView and
     * onDestroyView.
     */
    private val binding: FragmentBirthdateDialogBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so the reminder-creation screen shares this instance and still sees
     * the updated date after the dialog is dismissed.
     */
    private val viewModel: CreateReminderFragmentViewModel by activityViewModels()

    /**
     * Reused on every UiModel to split startDate into year, month and day fields.
     */
    private val calendar = Calendar.getInstance()

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.closeDialog.setOnClickListener { dismiss() }
        binding.tvEthnicityTitle.text = resources.getString(R.string.start_date)

        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner, EventSource.EventObserver { event ->
            handleUiEvent(event)
        })

        // Each new UiModel resets the picker, which overwrites any date the user picked but has
        // not yet confirmed.
        viewModel.observeUiModel.observe(viewLifecycleOwner, { uiModel ->
            handleUiModel(uiModel)
        })

        binding.selectDateButton.setOnClickListener {
            // Date(int, int, int) takes the year minus 1900 and a zero-based month, as DatePicker
            // reports it. For example, picker values 2024, 0, 15 give Date(124, 0, 15), which is
            // 15 January 2024 at local midnight.
            viewModel.updateStartDate(
                Date(
                    binding.birthdateDatePicker.year - 1900,
                    binding.birthdateDatePicker.month,
                    binding.birthdateDatePicker.dayOfMonth
                )
            )
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBirthdateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding views after they are destroyed.
        _binding = null
    }

    private fun handleUiEvent(uiEvent: CreateReminderFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is CreateReminderFragmentViewModel.UiEvent.Error -> {
                errorReporter.logException(uiEvent.error)
                val popup = PopupWindow.newInstance(this)
                popup.show(
                    getString(R.string.error_general_header),
                    uiEvent.error.toString()
                )
            }

        }
    }

    private fun handleUiModel(uiModel: CreateReminderFragmentViewModel.UiModel) {
        val birthDate = binding.birthdateDatePicker
        // Calendar.MONTH is zero-based like DatePicker's month, so it can be passed straight to
        // the picker.
        calendar.time = uiModel.reminder.startDate

        // The null listener means picker changes are only read when the select button is pressed.
        birthDate.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            null,
        )
    }

    companion object {
        fun newInstance() = StartDateDialogFragment()
    }
}
