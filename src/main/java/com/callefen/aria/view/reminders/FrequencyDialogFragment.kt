/*
 * Shows a bottom sheet where the user picks how a reminder repeats: one of four rules, weekdays, a
 * repeat count, and a month and day. The current reminder arrives through observeUiModel.
 * handleUiModel fills the pickers and calls repeatRuleSelect, which shows only the layouts the
 * rule uses. Letting the rule picker come to rest runs that layout switch again, and a month
 * change resets the day limit through dayInMonth. The select button passes every picker value to
 * updateFrequency and closes the sheet, while error events are logged and shown in a popup.
 */
package com.callefen.aria.view.reminders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.annotation.StyleRes
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentFrequencyDialogBinding
import com.callefen.aria.domain.ext.dayInMonth
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.view.reminders.repository.CalendarRepository.RepeatRule
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormatSymbols
import javax.inject.Inject

@AndroidEntryPoint
class FrequencyDialogFragment :
    Hilt_FrequencyDialogFragment(),
    AnalyticsName by NamedAnalytics("remindersFrequency") {

    private var _binding: FragmentFrequencyDialogBinding? = null
    /**
     * Holds a value only between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException from the !! operator.
     */
    private val binding: FragmentFrequencyDialogBinding get() = _binding!!

    @Inject
    protected lateinit var errorReporter: ErrorReporter

    /**
     * Scoped to the host activity, so this sheet reads and updates the same view model instance as
     * other fragments of that activity.
     */
    private val viewModel: CreateReminderFragmentViewModel by activityViewModels()

    @StyleRes
    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the theme from getTheme, so the sheet uses BaseBottomSheetDialog.
        return BottomSheetDialog(requireContext(), theme)
    }

    companion object {

        fun newInstance() = FrequencyDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFrequencyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.closeDialog.setOnClickListener { dismiss() }
        // Set up date setting
        with(binding.repeatRulePicker) {
            // Gives the picker four positions, 0 to 3, each labelled by an entry of
            // reminder_freq_rules. repeatRuleSelect turns the index into a RepeatRule through
            // getRule.
            minValue = 0
            maxValue = 3
            wrapSelectorWheel = false
            // The layouts change only once scrolling stops, not on every value the wheel passes
            // through while it moves.
            setOnScrollListener { _, scrollState ->
                if( scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    repeatRuleSelect(binding.repeatRulePicker.value)
                }
            }
            displayedValues = this@FrequencyDialogFragment.resources.getStringArray(R.array.reminder_freq_rules)
        }
        // Values 0 to 11 index the locale's month names, with 0 as the first month. That same
        // index goes to dayInMonth and to updateFrequency.
        binding.selectMonthPicker.displayedValues = DateFormatSymbols().months
        binding.selectMonthPicker.minValue = 0
        binding.selectMonthPicker.maxValue = 11
        binding.selectMonthPicker.setOnValueChangedListener(monthSetListener)
        with(binding.selectDayPicker){
            // Starts at 1 to 31; the yearly rule or a month change later lowers the upper bound.
            minValue = 1
            maxValue = 31
        }

        with(binding.repeatCountPicker) {
            minValue = 1
            // Allows a repeat count from 1 to 999.
            maxValue = 999
            wrapSelectorWheel = false
            clearFocus()
        }

        // Ties the one-time event stream to the view lifecycle, so events are not handled after
        // the view is destroyed.
        LiveEvent(
            viewModel.observeUiEvent,
            viewLifecycleOwner,
            EventSource.EventObserver { event -> handleUiEvent(event) })
        viewModel.observeUiModel.observe(viewLifecycleOwner, ::handleUiModel)

        binding.selectFrequencyButton.setOnClickListener {
            // Every picker value is sent whichever rule is chosen, including pickers that the
            // current rule hides.
            val rule = binding.repeatRulePicker.value
            val weekdays = binding.weekdaysSelector.selectedDays
            viewModel.updateFrequency(
                rule,
                weekdays,
                binding.repeatCountPicker.value,
                binding.selectMonthPicker.value,
                binding.selectDayPicker.value)
            dismiss()
        }
    }

    /**
     * Maps a rule index to visible layouts. For example, 3 shows the month and day pickers, and 1
     * shows only the weekday selector. An index that getRule does not match leaves the layouts
     * unchanged.
     */
    private fun repeatRuleSelect(rule: Int) {
        val selectedRadio = RepeatRule.getRule(rule)
        when(selectedRadio) {
            RepeatRule.DAILY -> {
                binding.daysSelectorLayout.visibility = View.GONE
                binding.dayAndMonthLayout.visibility = View.GONE
            }
            RepeatRule.WEEKLY -> {
                binding.daysSelectorLayout.visibility = View.VISIBLE
                binding.dayAndMonthLayout.visibility = View.GONE
            }
            RepeatRule.MONTHLY -> {
                binding.tvSelectMonth.visibility = View.GONE
                binding.selectMonthPicker.visibility = View.GONE
                binding.daysSelectorLayout.visibility = View.GONE
                binding.dayAndMonthLayout.visibility = View.VISIBLE
                // Sets the full 1 to 31 range again, because an earlier yearly selection may have
                // lowered the maximum.
                binding.selectDayPicker.minValue = 1
                binding.selectDayPicker.maxValue = 31
            }
            RepeatRule.YEARLY -> {
                binding.tvSelectMonth.visibility = View.VISIBLE
                binding.selectMonthPicker.visibility = View.VISIBLE
                binding.daysSelectorLayout.visibility = View.GONE
                binding.dayAndMonthLayout.visibility = View.VISIBLE
                // Caps the day at the length of the month currently shown in the month picker.
                binding.selectDayPicker.maxValue = dayInMonth(binding.selectMonthPicker.value)
            }
            else -> { /*do nothing*/
            }
        }

    }

    /**
     * Runs on user changes whatever rule is shown, so the day limit follows the month even while
     * the monthly rule hides the month picker.
     */
    private val monthSetListener =
        NumberPicker.OnValueChangeListener { _, _, newVal ->
            binding.selectDayPicker.maxValue = dayInMonth(newVal)
        }

    private fun handleUiEvent(uiEvent: CreateReminderFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is CreateReminderFragmentViewModel.UiEvent.Error -> {
                // Logs the error before showing the popup, which uses the error's toString as its
                // message.
                errorReporter.logException(uiEvent.error)
                PopupWindow.newInstance(this).show(
                    getString(R.string.error_general_header),
                    uiEvent.error.toString()
                )
            }
            else -> { /* No-op */
            }
        }
    }

    private fun handleUiModel(uiModel: CreateReminderFragmentViewModel.UiModel) {
        binding.repeatRulePicker.value = uiModel.reminder.frequency
        // The month is set before the layouts are refreshed. Setting the value from code does not
        // fire monthSetListener, so the yearly branch sizes the day range from this month.
        binding.selectMonthPicker.value = uiModel.reminder.month
        repeatRuleSelect(uiModel.reminder.frequency)
        binding.weekdaysSelector.selectedDays = uiModel.reminder.daysOfWeek
        binding.repeatCountPicker.value = uiModel.reminder.periodicity
        // Set last, after repeatRuleSelect has sized the day picker's range for the current rule
        // and month.
        binding.selectDayPicker.value = uiModel.reminder.day
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not keep the destroyed view.
        _binding = null
    }

}
