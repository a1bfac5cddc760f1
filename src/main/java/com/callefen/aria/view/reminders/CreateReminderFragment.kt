/*
 * Shows and edits one reminder: it renders the reminder that CreateReminderFragmentViewModel
 * publishes, opens pickers and dialogs for start date, title, frequency and notification times,
 * and turns a save tap into an add or an update on RemindersActivityViewModel. Each ui model
 * passes through handleUiModel, which fills the views and caches the reminder type and title in
 * fields that the click listeners later read. onActivityCreated registers the observers and then
 * asks for a refresh. onResume attaches the click listeners and the adapter subscription. A
 * medication title chosen in the medication screen comes back through onActivityResult under
 * request code 0 and is sent to the view model.
 */
package com.callefen.aria.view.reminders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentEditReminderBinding
import com.callefen.aria.domain.ext.slideInRight
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.aria.view.reminders.model.ReminderType
import com.callefen.aria.view.reminders.repository.CalendarRepository.RepeatRule
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.common.util.toPrettyShortString
import com.callefen.medicine.model.Medication
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivity
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent

import dagger.hilt.android.AndroidEntryPoint

import java.text.DateFormatSymbols

import javax.inject.Inject

@AndroidEntryPoint
class CreateReminderFragment : Hilt_CreateReminderFragment(), AnalyticsName by NamedAnalytics("createReminder") {

    companion object {
        const val TAG = "CreateReminderFragment"
        fun newInstance() = CreateReminderFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentEditReminderBinding? = null
    private val binding get() = _binding!!

    @Inject
    protected lateinit var errorReporter: ErrorReporter

    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with anything else in that activity that obtains them.
     */
    private val viewModel: CreateReminderFragmentViewModel by activityViewModels()
    private val activityViewModel: RemindersActivityViewModel by activityViewModels()

    private val adapter: NotificationsAdapter by lazy {
        NotificationsAdapter()
    }

    /**
     * These defaults hold until onActivityCreated and handleUiModel overwrite them, and the click
     * listeners in onResume decide what to do from these cached values.
     */
    private var launcherType = ReminderLauncherType.CREATE
    private var reminderType = ReminderType.ACTIVITY
    private var reminderTitle = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Read once here, so the save button keeps adding or updating for the life of the
        // fragment.
        launcherType = activityViewModel.launcherType

        with(binding.notificationsRecyclerview) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = this@CreateReminderFragment.adapter
        }

        // Bound to viewLifecycleOwner, so ui events are handled only while the view exists.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner, EventSource.EventObserver {
            handleUiEvent(it)
        })

        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }

        // Called after both observers are registered, so whatever the refresh publishes reaches
        // handleUiModel.
        viewModel.refreshReminder()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 0 matches the request code passed to EditTreatmentPlanMedicationsActivity.start
        // below. Cancelled results are ignored, and data!! throws if an OK result arrives without
        // an intent.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val medication = data!!.getSerializableExtra("MEDICATION_KEY") as Medication
            // Set right away so that a save check in the same screen sees the title before the
            // next ui model arrives.
            reminderTitle = medication.name
            viewModel.updateTitle(medication.name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // setOnClickListener replaces any earlier listener, so setting the listeners again on each
        // resume does not stack handlers.
        binding.reminderPeriodStartLayout.setOnClickListener {
            AnalyticsHelper.trackTap("reminderPeriodStart")
            StartDateDialogFragment.newInstance()
                .show(requireActivity().supportFragmentManager, "custom")
        }

        binding.reminderTypeLayout.setOnClickListener {
            AnalyticsHelper.trackTap("reminderType")
            // Medication reminders open the medication picker and get the result back in
            // onActivityResult. Activity reminders open a title dialog. SPIRO matches neither
            // branch, and handleUiModel also disables this layout for it.
            if (reminderType == ReminderType.MEDICATION) {
                EditTreatmentPlanMedicationsActivity.start(
                    requireActivity(),
                    slideInRight(),
                    0
                )
            }
            if (reminderType == ReminderType.ACTIVITY) {
                ActivityTitleDialogFragment.newInstance()
                    .show(requireActivity().supportFragmentManager, "custom")
            }
        }

        binding.frequencyLayout.setOnClickListener {
            FrequencyDialogFragment.newInstance()
                .show(requireActivity().supportFragmentManager, "custom")
        }

        binding.saveReminder.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            if (launcherType == ReminderLauncherType.CREATE) {
                // Only new reminders check the calendar permission. requestPermissions is
                // asynchronous, so the code below runs in the same tap whatever the user answers.
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_CALENDAR
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(Manifest.permission.WRITE_CALENDAR), 2
                    )
                }
                // A medication reminder without a title shows an error popup instead of being
                // added. An activity reminder with an empty title is still added.
                if (reminderTitle.isEmpty() && reminderType == ReminderType.MEDICATION) {
                    PopupWindow.newInstance(this)
                        .show(
                            getString(R.string.error_general_header),
                            getString(R.string.add_generic_med)
                        )
                } else {
                    activityViewModel.addReminder()
                }

            } else {
                // Edit mode skips both the permission check and the title check.
                activityViewModel.updateReminder()
            }
        }

        adapter.notificationsListObservable
            .compose(bindToLifecycle())
            .subscribe {
                handleAdapterUiEvent(it)
            }
    }

    /**
     * Builds the text from R.string.every plus the periodicity and unit. For example, DAILY with
     * periodicity 2 gives R.string.every, " 2 " and R.string.day. The when covers every RepeatRule
     * without an else, so it must be exhaustive.
     */
    private fun buildFrequencyString(reminder: Reminder): String {
        var freqStr = getString(R.string.every)
        val rule = RepeatRule.getRule(reminder.frequency)
        freqStr += when (rule) {
            RepeatRule.DAILY -> " ${reminder.periodicity} ${getString(R.string.day)}"
            RepeatRule.MONTHLY -> " ${reminder.periodicity} ${getString(R.string.month)} ${getString(R.string.on_day)} ${reminder.day}"
            RepeatRule.YEARLY -> {
                " ${reminder.periodicity} ${getString(R.string.year)} " +
                        "${getString(R.string.on)} ${reminder.day} ${DateFormatSymbols().months[reminder.month]}"
            }
            RepeatRule.WEEKLY -> {
                " ${reminder.periodicity} ${getString(R.string.week)} " +
                        "${getString(R.string.on)} ${buildDaysOfWeek(reminder.daysOfWeek)}"
            }
        }
        return freqStr
    }

    /**
     * Joins weekday names with ", ". DateFormatSymbols().weekdays has an empty entry at index 0
     * and Sunday at 1, so [2, 4] gives the names for Monday and Wednesday.
     */
    private fun buildDaysOfWeek(days: List<Int>): String {
        var str = ""
        days.forEach {
            str += DateFormatSymbols().weekdays[it] + (if (days.indexOf(it) != days.size - 1) ", " else "")
        }
        return str
    }

    /**
     * Add and remove actions go to the view model, which then publishes a new ui model. EditTime
     * opens a dialog keyed by the tapped row's position.
     */
    private fun handleAdapterUiEvent(event: NotificationsAdapter.UiEvent) {
        when (event) {
            is NotificationsAdapter.UiEvent.AddItem -> {
                viewModel.addNotification()
            }
            is NotificationsAdapter.UiEvent.RemoveItem -> {
                viewModel.deleteNotification(event.position)
            }
            is NotificationsAdapter.UiEvent.EditTime -> {
                EditTimeDialogFragment.newInstance(event.position)
                    .show(requireActivity().supportFragmentManager, "custom")
            }
        }
    }

    private fun handleUiEvent(uiEvent: CreateReminderFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is CreateReminderFragmentViewModel.UiEvent.Error -> {
                // The error is logged first and then shown to the user through its toString text.
                errorReporter.logException(uiEvent.error)
                PopupWindow
                    .newInstance(this)
                    .show(
                        getString(R.string.error_general_header),
                        uiEvent.error.toString()
                    )
            }
        }
    }

    private fun handleUiModel(uiModel: CreateReminderFragmentViewModel.UiModel) {

        // Updating these cached fields is what the type and save click handlers later rely on.
        reminderType = ReminderType.fromInt(uiModel.reminder.reminderType)
        reminderTitle = uiModel.reminder.reminderTitle

        val icon = when (reminderType) {
            ReminderType.MEDICATION -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_medication_no_back)
            }
            ReminderType.SPIRO -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_spiro_no_back)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_activity_no_back)
            }
        }

        binding.reminderTypeLayoutIcon.setImageDrawable(icon)
        // SPIRO reminders hide the chevron and disable the layout, so their type and title cannot
        // be changed here.
        binding.chevron2.visibility = if (reminderType == ReminderType.SPIRO) View.INVISIBLE else View.VISIBLE
        binding.reminderTypeLayout.isEnabled = reminderType != ReminderType.SPIRO
        binding.reminderStartPeriodLayoutText.text = uiModel.reminder.startDate.toPrettyShortString()
        // An empty title shows the add_generic_med prompt in its place.
        binding.reminderTypeTitle.text = if (uiModel.reminder.reminderTitle.isNotEmpty())
            uiModel.reminder.reminderTitle
        else
            getString(R.string.add_generic_med)
        binding.frequencyLayoutText.text = buildFrequencyString(uiModel.reminder)
        // Every ui model replaces the whole list with a copy, and notifyDataSetChanged redraws
        // every row.
        adapter.setData(uiModel.reminder.notifications.toMutableList())
        adapter.notifyDataSetChanged()
    }

}
