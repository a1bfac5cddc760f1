/*
 * Shows the user's reminders in a RecyclerView and turns their swipes, toggles, edits and
 * speed-dial picks into view model calls. The fragment's own view model publishes a UiModel
 * through LiveData, which is passed to RemindersAdapter and also decides whether the empty state
 * shows. One-off UiEvents carry errors, which are logged and shown in a popup. Actions go back
 * through adapter observables subscribed in onResume, or to the activity-scoped view model for
 * creating and editing. The binding exists only between onCreateView and onDestroyView, so all
 * view work must fall inside that window.
 */
package com.callefen.aria.view.reminders

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentRemindersListBinding
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.view.reminders.model.ReminderType
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This fragment will list all of the user's reminders along with the ability to enable/disable
 * them as well as delete or create new reminders
 */
@AndroidEntryPoint
class RemindersListFragment :
    Hilt_RemindersListFragment(),
    AnalyticsName by NamedAnalytics(
        "myRemindersList"
    ) {
    /**
     * Filled by Hilt before the fragment is used and only read when an error event arrives.
     */
    @Inject
    protected lateinit var errorReporter: ErrorReporter

    private val viewModel: RemindersListFragmentViewModel by viewModels()
    /**
     * Scoped to the host activity, so create and update requests go to state the activity and its
     * other fragments share, not to this fragment's view model.
     */
    private val activityViewModel: RemindersActivityViewModel by activityViewModels()
    private var _binding: FragmentRemindersListBinding? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; the one adapter
     * instance lives as long as the fragment and is attached to each new RecyclerView.
     */
    private val adapter by lazy {
        RemindersAdapter(
            requireContext()
        )
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, which keeps the view from being
     * touched while no view exists.
     */
    private val binding: FragmentRemindersListBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRemindersListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself stays alive, for example on the back stack.
        this._binding = null
    }

    /**
     * Runs after onCreateView, so the binding is already set here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.remindersRecyclerview.setHasFixedSize(true)
        binding.remindersRecyclerview.adapter = adapter

        val swipeToDeleteCallback = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The adapter gets only the swiped row's position and owns what removal means for
                // its list.
                adapter.deleteReminder(viewHolder.adapterPosition)
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(binding.remindersRecyclerview)

        // Bound to viewLifecycleOwner so events stop reaching a view that has been torn down.
        LiveEvent(
            viewModel.observeUiEvent,
            viewLifecycleOwner,
            EventSource.EventObserver { event ->
                handleUiEvent(event)
            }
        )

        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel ->
            handleUiModel(uiModel)
        }

        // SpeedDialView hands this to its main FAB (a layout's android:contentDescription is lost).
        binding.addTestFab.contentDescription = getString(R.string.add_test)
        // The trailing 0, 1 and 2 give each action's slot, fixing the order medication,
        // spirometry, activity.
        binding.addTestFab.addActionItem(
            SpeedDialActionItem.Builder(R.id.action_medicine, R.drawable.ic_multi)
                .setFabBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        requireContext().theme
                    )
                )
                .setLabel(getString(R.string.reminder_medication))
                .setLabelColor(Color.BLACK)
                .setLabelClickable(false)
                .create(),
            0
        )
        binding.addTestFab.addActionItem(
            SpeedDialActionItem.Builder(R.id.action_spiro, R.drawable.ic_spiro)
                .setFabBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        requireContext().theme
                    )
                )
                .setLabel(getString(R.string.reminder_spirometry))
                .setLabelColor(Color.BLACK)
                .setLabelClickable(false)
                .create(),
            1
        )
        binding.addTestFab.addActionItem(
            SpeedDialActionItem.Builder(R.id.action_activity, R.drawable.ic_activity)
                .setFabBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        requireContext().theme
                    )
                )
                .setLabel(getString(R.string.reminder_activity))
                .setLabelColor(Color.BLACK)
                .setLabelClickable(false)
                .create(),
            2
        )
        // The item ids map one-to-one to reminder types; any other id is ignored. Returning false
        // does not keep the speed dial open after a pick.
        binding.addTestFab.setOnActionSelectedListener { item ->
            when (item.id) {
                R.id.action_medicine -> activityViewModel.createReminder(ReminderType.MEDICATION)
                R.id.action_spiro -> activityViewModel.createReminder(ReminderType.SPIRO)
                R.id.action_activity -> activityViewModel.createReminder(ReminderType.ACTIVITY)
            }
            false
        }

        // Both callbacks are left without custom behavior.
        binding.addTestFab.setOnChangeListener(object : SpeedDialView.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                return false
            }

            override fun onToggleChanged(isOpen: Boolean) {}
        })
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume shows reminders that were created or edited elsewhere while
        // this screen was hidden.
        viewModel.refreshReminders()

        // New subscriptions are made on each resume, so each one is composed with bindToLifecycle
        // instead of being kept in a field.
        adapter.deleteReminderListObservable
            .compose(bindToLifecycle())
            .subscribe { reminder -> viewModel.deleteReminder(reminder) }

        adapter.updateReminderListObservable
            .compose(bindToLifecycle())
            .subscribe { reminder ->
                activityViewModel.selectForUpdate(reminder)
            }

        // Each emitted item pairs a reminder with its new enabled state, which is passed on
        // unchanged.
        adapter.updateListObservable
            .compose(bindToLifecycle())
            .subscribe { reminder -> viewModel.setEnabled(reminder.reminder, reminder.state) }
    }

    /**
     * Only Error events are handled; any other UiEvent type is ignored.
     */
    private fun handleUiEvent(uiEvent: RemindersListFragmentViewModel.UiEvent) {
        if (uiEvent is RemindersListFragmentViewModel.UiEvent.Error) {
            errorReporter.logException(uiEvent.error)
            PopupWindow.newInstance(this).show(
                getString(R.string.error_general_header),
                uiEvent.error.toString()
            )
        }
    }

    private fun handleUiModel(uiModel: RemindersListFragmentViewModel.UiModel) {
        adapter.setData(uiModel.reminders)
        // For example, an empty reminders list hides nothing and shows the empty-state view, while
        // one or more reminders hide it.
        binding.emptyReminders.root.visibility =
            if (uiModel.reminders.isNotEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val TAG = "RemindersListFragment"
        /**
         * Takes no arguments, so the fragment carries no Bundle state and loads everything through
         * its view model.
         */
        fun newInstance() = RemindersListFragment()
    }
}
