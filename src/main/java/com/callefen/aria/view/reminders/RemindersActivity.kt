/*
 * Hosts the reminders screens in one fragment container. It opens with the reminder list and puts
 * a create or edit fragment over it on the back stack when the view model emits UI events.
 * handleUiEvent sends each event to its handler. Creating a reminder first checks calendar,
 * contacts and account permissions, so the chosen type is stored in reminderType and read later,
 * when navigation finally happens. Going back resets the toolbar title, and activity results are
 * passed on to every attached fragment.
 */
package com.callefen.aria.view.reminders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import com.callefen.aria.R
import com.callefen.aria.databinding.ActivityRemindersBinding
import com.callefen.aria.domain.ext.slideOutRight
import com.callefen.aria.domain.reporter.ErrorReporter
import com.callefen.aria.view.reminders.model.ReminderType
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class RemindersActivity : Hilt_RemindersActivity(), EasyPermissions.PermissionCallbacks,
    AnalyticsName by NamedAnalytics("myReminders") {

    @Inject protected lateinit var errorReporter: ErrorReporter


    private lateinit var binding: ActivityRemindersBinding

    override fun onFinishActivityAnimations(): Array<Int> {
        return slideOutRight()
    }

    companion object {
        private const val WORK_WITH_CALENDAR_PERMISSION_CODE = 31337

        /**
         * Starts the screen for a result, so the caller gets its answer under requestCode.
         * startAnimations must hold at least two entries: index 0 is the enter animation and index
         * 1 is the exit animation. A shorter array throws.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, requestCode: Int) {
            val intent = Intent(activity, RemindersActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }

        const val MEDICATIONS_ACTIVITY_REQUEST_CODE = 0
    }

    private val viewModel: RemindersActivityViewModel by viewModels()

    /**
     * Holds the type from the last CreateReminder event, because navigateToCreateReminder may run
     * later from a permission callback and needs it for the title.
     */
    private var reminderType: ReminderType = ReminderType.ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRemindersBinding.inflate(LayoutInflater.from(this))
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.toolbarReminders)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Adds the list only on first creation, because on recreation the fragment manager
        // restores the fragment already in the container and a second one would be added over it.
        if (savedInstanceState == null) {
            addContent(
                RemindersListFragment.newInstance(),
                "RemindersListFragment",
                enterAnimation = 0,
                exitAnimation = R.anim.slide_out_right
            )
        }

        // Bound to this activity as lifecycle owner, so events arrive only while it can handle
        // fragment transactions and the title view.
        LiveEvent(viewModel.observeUiEvent, this) { uiEvent ->
            handleUiEvent(uiEvent)
        }
    }

    private fun addContent(
        fragment: Fragment,
        fragmentTag: String,
        @AnimRes enterAnimation: Int = 0,
        @AnimRes exitAnimation: Int = 0,
        addToBackStack: Boolean = false
    ) {
        val ft = supportFragmentManager.beginTransaction()
        // The order is enter, exit, popEnter, popExit. enterAnimation runs when the fragment comes
        // in and exitAnimation only when it is popped, and 0 means no animation.
        ft.setCustomAnimations(enterAnimation, 0, 0, exitAnimation)
        // replace removes the fragment now in the container. Without addToBackStack, the removed
        // fragment cannot be brought back by going back.
        ft.replace(R.id.reminders_content, fragment, fragmentTag)
        if (addToBackStack) {
            ft.addToBackStack(null)
        }
        ft.commit()
    }

    private fun handleUiEvent(uiEvent: RemindersActivityViewModel.UiEvent) {
        when (uiEvent) {
            is RemindersActivityViewModel.UiEvent.CreateReminder -> {
                // Creation waits for permissions, so navigation happens here or in a permission
                // callback.
                requestCalendarPermission(uiEvent.reminderType)
            }
            is RemindersActivityViewModel.UiEvent.ReminderCreated -> {
                // Pop create reminder fragment from backstack.
                onBackPressed()
            }
            is RemindersActivityViewModel.UiEvent.EditReminder -> {
                // Editing skips the permission check and takes its type from the event, not from
                // reminderType.
                navigateToEditReminder(uiEvent.reminderType)
            }
            is RemindersActivityViewModel.UiEvent.Error -> {
                // Logs the error first, then shows its toString text in a popup under the general
                // error header.
                errorReporter.logException(uiEvent.error)
                val window = PopupWindow.newInstance(this)
                window.show(
                    getString(R.string.error_general_header),
                    uiEvent.error.toString()
                )
            }
        }
    }

    private fun navigateToCreateReminder() {
        // Replace the container with CreateReminderFragment and add to backstack.
        when (reminderType) {
            // For example, a stored MEDICATION sets the title to reminder_medication before the
            // create fragment slides in.
            ReminderType.ACTIVITY -> {
                binding.toolbarTitle.text = getString(R.string.reminder_activity)
            }
            ReminderType.MEDICATION -> {
                binding.toolbarTitle.text = getString(R.string.reminder_medication)
            }
            ReminderType.SPIRO -> {
                binding.toolbarTitle.text = getString(R.string.reminder_spirometry)
            }
        }
        addContent(
            CreateReminderFragment.newInstance(),
            "CreateReminderFragment",
            enterAnimation = R.anim.slide_in_right,
            exitAnimation = R.anim.slide_out_right,
            addToBackStack = true
        )
    }

    private fun navigateToEditReminder(reminderType: ReminderType) {
        when (reminderType) {
            ReminderType.ACTIVITY -> {
                binding.toolbarTitle.text = getString(R.string.reminder_activity)
            }
            ReminderType.MEDICATION -> {
                binding.toolbarTitle.text = getString(R.string.reminder_medication)
            }
            ReminderType.SPIRO -> {
                binding.toolbarTitle.text = getString(R.string.reminder_spirometry)
            }
        }
        // Edit uses the same CreateReminderFragment and back-stack entry as create, so back
        // returns to the list in both cases.
        addContent(
            CreateReminderFragment.newInstance(),
            "CreateReminderFragment",
            enterAnimation = R.anim.slide_in_right,
            exitAnimation = R.anim.slide_out_right,
            addToBackStack = true
        )
    }

    @AfterPermissionGranted(WORK_WITH_CALENDAR_PERMISSION_CODE)
    private fun requestCalendarPermission(rType: ReminderType) {
        // Stored before the check, because navigation may happen only after the permission dialog
        // returns.
        reminderType = rType

        val perms = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
        )
        // All four permissions are needed. If any one is missing, the user is asked with the
        // calendar rationale text.
        if (EasyPermissions.hasPermissions(this, *perms)) {
            navigateToCreateReminder()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.reminder_permission_calendar_description),
                WORK_WITH_CALENDAR_PERMISSION_CODE,
                *perms
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        navigateToCreateReminder()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // On denial the user only sees a toast and stays on the list.
        Toast.makeText(this, getString(R.string.error_general_header), Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragments = supportFragmentManager.fragments
        // Passes the result to each attached fragment, because an activity-level result would not
        // otherwise reach them.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == WORK_WITH_CALENDAR_PERMISSION_CODE) {
            // Acts only when exactly four results come back, matching the four requested
            // permissions. Any other count, including none, does nothing.
            if (grantResults.size == 4) {
                val result = grantResults.all { result -> result == PackageManager.PERMISSION_GRANTED } // Shortcut to check if all permissions are granted
                if (result) {
                    navigateToCreateReminder()
                } else {
                    // Only the refused names are passed on. For example, results granted, granted,
                    // denied, granted give a list holding only READ_CONTACTS.
                    onPermissionsDenied(
                        requestCode,
                        permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        // Going back returns to the list, so the toolbar shows the list title again. The
        // ReminderCreated path comes through here too.
        binding.toolbarTitle.text = getString(R.string.reminder_all_title)
        // super pops the top back-stack entry. When the stack is empty, it finishes the activity
        // and the exit animation from onFinishActivityAnimations applies.
        super.onBackPressed()
    }
}
