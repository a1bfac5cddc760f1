/*
 * Hosts the device settings screens in one fragment container and swaps fragments in response to
 * UI events from DevicesActivityViewModel. The start method launches it with enter animations
 * applied at once and passes exit animations as an extra, which onCreate reads back and
 * onFinishActivityAnimations returns. onCreate subscribes handleUiEvent and onDestroy unsubscribes
 * it. Back navigation passes over entries whose name carries SKIP_BACK_STACK_KEY, so screens shown
 * without a back stack entry of their own are skipped. The system font scale is capped before
 * resources are created.
 */
package com.callefen.aos.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.NewActivityDevicesBinding
import com.callefen.aos.ui.util.PopupWindow
import com.callefen.aos.ui.util.getCombinedBackStackEntryFromBackAt
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AosDevicesActivity : Hilt_AosDevicesActivity() {
    companion object {
        private const val QUICK_SWITCH_KEY = "QUICK_SWITCH_KEY"
        /**
         * Public so other code can tag back stack entries, and onBackPressed passes over any entry
         * whose name contains it.
         */
        const val SKIP_BACK_STACK_KEY = "SKIP_BACK_STACK_KEY"
        private const val END_ANIMATIONS_KEY = "END_ANIMATIONS_KEY"

        /**
         * startAnimations must hold at least two resource ids (enter, exit), since indexes 0 and 1
         * are read directly.
         */
        fun start(activity: Activity, startAnimations: Array<Int>, endAnimations: Array<Int>, quickSwitch: Boolean) {
            activity.startActivity(Intent(activity, AosDevicesActivity::class.java).apply {
                putExtra(END_ANIMATIONS_KEY, endAnimations.toIntArray())
                putExtra(QUICK_SWITCH_KEY, quickSwitch)
            })
            activity.overridePendingTransition(
                startAnimations[0], startAnimations[1]
            )
        }
    }

    private val viewModel: DevicesActivityViewModel by viewModels()
    private lateinit var binding: NewActivityDevicesBinding
    private lateinit var endAnimations: Array<Int>
    private lateinit var uiEventToken: EventSource.NotificationToken

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewActivityDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the activity was launched without this extra, which start always
        // supplies.
        endAnimations = intent.getIntArrayExtra(END_ANIMATIONS_KEY)!!.toTypedArray()
        // Missing extra means no quick switch.
        viewModel.quickSwitch = intent.getBooleanExtra(QUICK_SWITCH_KEY, false)

        uiEventToken = viewModel.observeUiEvent.startListening(::handleUiEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a recreated activity, so its events go only to the new one.
        uiEventToken.stopListening()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Loops through back stack entries and retrieves first one that does not contain
        // SKIP_BACK_STACK_KEY. Once found, pops to that fragment
        var back = 1
        // back counts entries from the top, and each entry with the skip key in its name moves it
        // one further; a null entry ends the search.
        var entry = supportFragmentManager.getCombinedBackStackEntryFromBackAt(back)
        while (entry?.name?.contains(SKIP_BACK_STACK_KEY) == true) {
            entry = supportFragmentManager.getCombinedBackStackEntryFromBackAt(++back)
        }

        // No entry outside the skipped ones remains, so the activity closes instead of leaving an
        // empty container.
        if (entry == null) {
            finish()
        } else {
            // Example: entries named "DevicesFragment;" and, above it,
            // "AddDeviceFragment;SKIP_BACK_STACK_KEY" give back = 2, and popBackStack with flag 0
            // removes everything above the most recent "DevicesFragment;" while keeping that
            // entry; with back = 1 a plain pop removes only the top entry.
            if (back > 1) {
                supportFragmentManager.popBackStack(entry.name, 0)
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Cap the font size at 1.3
        val configuration = Configuration(context.resources.configuration)
        // Example: a system scale of 1.5 becomes 1.3, while 1.0 is left alone; the copy keeps the
        // incoming context's configuration unchanged.
        if (configuration.fontScale > 1.3f) configuration.fontScale = 1.3f
        applyOverrideConfiguration(configuration)
    }

    /**
     * Returns the exit animation ids given to start, so this must not be called before onCreate
     * sets them.
     */
    fun onFinishActivityAnimations() = endAnimations

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every fragment currently in the manager so they can handle
        // results of requests they started through the activity.
        supportFragmentManager.fragments.forEach { frag -> frag.onActivityResult(requestCode, resultCode, data) }
    }

    private fun handleUiEvent(event: DevicesActivityViewModel.UiEvent) {
        when (event) {
            is DevicesActivityViewModel.UiEvent.AddDevice -> {
                // Shown with the skip key, so back passes over this screen to the one before it.
                navigateToFragment(AddDeviceFragment.newInstance(), false)
            }
            is DevicesActivityViewModel.UiEvent.Back -> {
                onBackPressed()
            }
            is DevicesActivityViewModel.UiEvent.DeviceDetails -> {
                navigateToFragment(DeviceDetailsFragment.newInstance(event.macAddress, event.addDevice), false)
            }
            is DevicesActivityViewModel.UiEvent.Devices -> {
                navigateToFragment(DevicesFragment.newInstance())
            }
            is DevicesActivityViewModel.UiEvent.Error -> {
                Timber.d("show error $event.throwable}")
                val header = getString(R.string.error_general_header)
                PopupWindow.newInstance(this).show(header, event.throwable.toString())
            }
            is DevicesActivityViewModel.UiEvent.Finish -> {
                // A null resultCode finishes without setting a result.
                event.resultCode?.let(::setResult)
                finish()
            }
            is DevicesActivityViewModel.UiEvent.Instructions -> {
                navigateToFragment(DeviceInstructionsFragment.newInstance())
            }
        }
    }

    private fun navigateToFragment(fragment: Fragment, addToBackstack: Boolean = true) {
        supportFragmentManager.beginTransaction().apply {
            // New screens slide in from the right, and on pop the leaving screen slides out to the
            // right while the other stays in place.
            setCustomAnimations(R.anim.slide_in_right, R.anim.stay, R.anim.stay, R.anim.slide_out_right)
            replace(R.id.devices_fragment, fragment)
            // Every transaction is added to the back stack; the name is the class simple name, a
            // ";" and either nothing or the skip key, e.g. "DevicesFragment;".
            val skipKey = if (addToBackstack) "" else SKIP_BACK_STACK_KEY
            addToBackStack("${fragment::class.java.simpleName};$skipKey")
            setPrimaryNavigationFragment(fragment)
            commit()
        }
    }
}
