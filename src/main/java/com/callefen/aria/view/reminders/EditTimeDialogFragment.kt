/*
 * Shows a bottom-sheet dialog for changing the hour and minute of one notification in a reminder,
 * working on view model state shared with the host activity. The position from newInstance is read
 * in onCreateDialog into timeToEdit. That index picks the notification whose time seeds the picker
 * in handleUiModel, and it is sent back with the picked time on confirm. Every UI model update
 * re-seeds the picker, and error events are logged and shown in a popup.
 */
package com.callefen.aria.view.reminders

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentTimeDialogBinding
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

@AndroidEntryPoint
class EditTimeDialogFragment : Hilt_EditTimeDialogFragment(), AnalyticsName by NamedAnalytics("remindersPeriod") {

    @Inject
    protected lateinit var errorReporter: ErrorReporter
    /**
     * Scoped to the activity, so this dialog reads and edits the same reminder as the screen that
     * opened it.
     */
    private val viewModel: CreateReminderFragmentViewModel by activityViewModels()

    private var _binding: FragmentTimeDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Index into the reminder's notification list; set in onCreateDialog, which runs before the
     * view exists and so before any model update reaches handleUiModel.
     */
    private var timeToEdit: Int = 0

    companion object {
        /**
         * The position goes into arguments rather than a field so it survives fragment recreation.
         */
        fun newInstance(position: Int): EditTimeDialogFragment {
            return EditTimeDialogFragment().apply {
                arguments = Bundle()
                    .apply { putInt("position", position) }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so events stop when the view is destroyed and resume with a
        // new view.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner, object : EventSource.EventObserver<CreateReminderFragmentViewModel.UiEvent> {
            override fun onEventReceived(event: CreateReminderFragmentViewModel.UiEvent) {
                handleUiEvent(event)
            }
        })
        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }

        binding.closeDialog.setOnClickListener{
            dismiss()
        }

        binding.selectDateButton.setOnClickListener{
            // Sends the picked hour, minute and stored index, then closes without waiting for the
            // view model's result.
            viewModel.editNotificationTime(binding.editTimeHourPicker.currentHour,binding.editTimeHourPicker.currentMinute, timeToEdit)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing "position" key gives 0, while missing arguments throw.
        timeToEdit = arguments?.getInt("position")!!
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTimeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }

    private fun handleUiEvent(uiEvent: CreateReminderFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is CreateReminderFragmentViewModel.UiEvent.Error ->  {
                errorReporter.logException(uiEvent.error)
                PopupWindow.newInstance(this).show(getString(R.string.error_general_header), uiEvent.error.toString())
            }
        }
    }

    private fun handleUiModel(uiModel: CreateReminderFragmentViewModel.UiModel) {
        val timePicker: TimePicker = binding.editTimeHourPicker
        val calendar: Calendar = GregorianCalendar.getInstance()

        // For a notification at 14:05, the 24-hour picker shows 14 and 5; timeToEdit must be a
        // valid index.
        calendar.time = uiModel.reminder.notifications[timeToEdit].time
        timePicker.setIs24HourView(true)
        timePicker.currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.currentMinute = calendar.get(Calendar.MINUTE)
    }
}
