/*
 * Shows the live status of one sensor device (battery, connection or sync state, firmware, MAC
 * address, last sync time) and turns the view model's one-shot events into dialogs, child screens,
 * an activity launch or calls on the shared activity view model. onViewCreated reads the MAC
 * address and add-device flag from the arguments, passes them to DeviceDetailsFragmentViewModel,
 * then starts listening for UiEvent and observing UiModel, which handleUiModel redraws. Resume,
 * pause and window focus changes are forwarded to the view model. Dialog results come back through
 * child fragment manager listeners, and currentDialog keeps at most one dialog on screen.
 */
package com.callefen.aos.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsBinding
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.util.ext.slideInRight
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivity
import com.callefen.aos.ui.util.BackgroundLocationPermissionDialog
import com.callefen.aos.ui.util.BluetoothDialog
import com.callefen.aos.ui.util.BluetoothPermissionDialog
import com.callefen.aos.ui.util.LocationDialog
import com.callefen.aos.ui.util.LocationPermissionDialog
import com.callefen.aos.ui.util.PopupWindow
import com.callefen.aos.ui.util.initToolbar
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * Registered as a window focus listener so that focus changes, such as a system dialog covering
 * the screen, reach the view model; Hilt fills config before onCreateView runs.
 */
@AndroidEntryPoint internal class DeviceDetailsFragment : Hilt_DeviceDetailsFragment(), ViewTreeObserver.OnWindowFocusChangeListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: FragmentDeviceDetailsBinding? = null
    @Inject lateinit var config: AosConfigHolder
    private val binding get() = _binding!!
    private val viewModel: DeviceDetailsFragmentViewModel by viewModels()
    private val activityViewModel: DevicesActivityViewModel by activityViewModels()
    /**
     * Read through config on each access rather than kept in a field.
     */
    private val errorReporter get() = config().errorReporter
    /**
     * The dialog last shown by showDialog; a result listener clears it when a result arrives from
     * a dialog of the same class.
     */
    private var currentDialog: DialogFragment? = null
    /**
     * Assigned in onViewCreated and released in onDestroyView, so every view gets its own
     * subscription.
     */
    private lateinit var uiEventToken: EventSource.NotificationToken

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDeviceDetailsBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Click listeners are set again on each resume, replacing the earlier ones, before the view
     * model is told the screen is active.
     */
    override fun onResume() {
        super.onResume()
        with (binding) {
            deviceDetailsRemove.setOnClickListener{ viewModel.removePressed() }
            aosInstruction.setOnClickListener { viewModel.showInstructions() }
        }
        viewModel.resumed()
    }

    override fun onPause() {
        super.onPause()
        viewModel.paused()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(binding.toolbar, 0, true)
        // Added to the view's own observer; onDestroyView removes it from the decor view's
        // observer instead.
        view.viewTreeObserver?.addOnWindowFocusChangeListener(this)

        // Each dialog posts under its own request key; the int stored under "RESULT_KEY" equal to
        // 0, or absent, since getInt then returns 0, counts as a failed permission or setting.
        setFragmentListener(BluetoothDialog::class, BluetoothDialog.REQUEST_KEY, "RESULT_KEY", 0)
        setFragmentListener(LocationDialog::class, LocationDialog.REQUEST_KEY, "RESULT_KEY", 0)
        setFragmentListener(LocationPermissionDialog::class, LocationPermissionDialog.REQUEST_KEY, "RESULT_KEY", 0)
        setFragmentListener(BackgroundLocationPermissionDialog::class, BackgroundLocationPermissionDialog.REQUEST_KEY, "RESULT_KEY", 0)
        setFragmentListener(BluetoothPermissionDialog::class, BluetoothPermissionDialog.REQUEST_KEY, "RESULT_KEY", 0)
        setFragmentListener(InhalerBusyDialog::class, InhalerBusyDialog.REQUEST_KEY, "RESULT_KEY", 0)

        // With no MAC address in the arguments, the view model gets an empty string.
        viewModel.setMacAndInit(requireArguments().getString(DEVICE_MAC_ADDRESS_KEY) ?: "")
        uiEventToken = viewModel.observeUiEvent.startListening(::handleUiEvent)
        viewModel.observeUiModel.observe(viewLifecycleOwner, ::handleUiModel)
        // A fragment opened while adding a device hides Remove; a missing flag reads as false, so
        // Remove is allowed.
        viewModel.setRemoveVisibility(!requireArguments().getBoolean(ADD_DEVICE))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        viewModel.focusChanged(hasFocus)
    }

    private fun handleUiEvent(uiEvent: DeviceDetailsFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is DeviceDetailsFragmentViewModel.UiEvent.Back -> activityViewModel.backPressed()
            is DeviceDetailsFragmentViewModel.UiEvent.Error -> {
                errorReporter.logException(uiEvent.throwable)
                PopupWindow.newInstance(requireActivity()).show(getString(R.string.error_general_header), uiEvent.throwable.toString())
            }
            is DeviceDetailsFragmentViewModel.UiEvent.InhalerConnectionError -> {
                // The error cases first pop back, log and show the popup, then either leave for
                // the inhaler list or call resumed so the view model tries again.
                activityViewModel.backPressed()
                errorReporter.logException(uiEvent.throwable)
                PopupWindow.newInstance(requireActivity()).show(getString(R.string.inhaler_connection_error), uiEvent.throwable.toString())
                if (uiEvent.exit) activityViewModel.navigateToInhalers() else viewModel.resumed()
            }
            is DeviceDetailsFragmentViewModel.UiEvent.InhalerSetSpacerError -> {
                activityViewModel.backPressed()
                errorReporter.logException(uiEvent.throwable)
                PopupWindow.newInstance(requireActivity()).show(getString(R.string.inhaler_set_spacer_error), uiEvent.throwable.toString())
                if (uiEvent.exit) activityViewModel.navigateToInhalers() else viewModel.resumed()
            }
            is DeviceDetailsFragmentViewModel.UiEvent.Bluetooth -> showDialog(BluetoothDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.Location -> showDialog(LocationDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.LocationPermission -> showDialog(LocationPermissionDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.BluetoothPermission -> showDialog(BluetoothPermissionDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.BackgroundLocationPermission -> showDialog(BackgroundLocationPermissionDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.Settings -> navigateToFragment(DeviceDetailsListFragment.newInstance(), removeVisible = true)
            is DeviceDetailsFragmentViewModel.UiEvent.Medication -> navigateToFragment(DeviceDetailsMedicationFragment.newInstance(), removeVisible = false)
            is DeviceDetailsFragmentViewModel.UiEvent.Name -> navigateToFragment(DeviceDetailsNameFragment.newInstance(), removeVisible = false)
            is DeviceDetailsFragmentViewModel.UiEvent.Spacer -> navigateToFragment(DeviceDetailsSpacerFragment.newInstance(), removeVisible = false)
            is DeviceDetailsFragmentViewModel.UiEvent.RemoveInhaler -> DeviceRemoveFragment.newInstance().show(childFragmentManager, "custom")
            is DeviceDetailsFragmentViewModel.UiEvent.InhalerInUse -> showDialog(InhalerInUseDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.InhalerBusy -> showDialog(InhalerBusyDialog.newInstance())
            is DeviceDetailsFragmentViewModel.UiEvent.Instructions -> activityViewModel.instructionsStarted()
            is DeviceDetailsFragmentViewModel.UiEvent.UpdateMedication -> {
                // Skipped when the fragment is detached; the chosen medication comes back through
                // onActivityResult under request code 0.
                activity?.run {
                    InhalerMedicationSelectActivity.start(this, slideInRight(), MEDICATIONS_ACTIVITY_REQUEST_CODE)
                }
            }
            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code is used; a cancelled pick changes
        // nothing.
        if (requestCode == MEDICATIONS_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The extra is read as a Serializable and cast to String; an empty string is ignored.
            val medications = (data!!.getSerializableExtra("MEDICATION_KEY") as String)
            if (medications.isNotEmpty()) viewModel.medicationChanged(medications)
        }
    }

    private fun handleUiModel(uiModel: DeviceDetailsFragmentViewModel.UiModel) {
        Timber.d(uiModel.removeVisible.toString())

        val batteryLevel = uiModel.batteryLevel
        // Bands are checked in order, so 45 fails "< 10" and "< 30" and lands on ic_battery_3, 90
        // or more gets ic_battery_6, and null keeps the plain icon with "--%".
        val batteryIcon = when {
            batteryLevel == null -> R.drawable.ic_battery
            batteryLevel < 10 -> R.drawable.ic_battery_1
            batteryLevel < 30 -> R.drawable.ic_battery_2
            batteryLevel < 50 -> R.drawable.ic_battery_3
            batteryLevel < 70 -> R.drawable.ic_battery_4
            batteryLevel < 90 -> R.drawable.ic_battery_5
            else -> R.drawable.ic_battery_6
        }
        binding.deviceDetailsBatteryIcon.setImageResource(batteryIcon)
        binding.deviceDetailsBatteryValue.text = if (uiModel.batteryLevel == null) "--%" else "${uiModel.batteryLevel}%"
        val connectionIcon = if (!uiModel.connected) R.drawable.ic_bluetooth_disabled else R.drawable.ic_bluetooth
        binding.deviceDetailsConnectionStatusIcon.setImageResource(connectionIcon)
        val connectionStatus = if (!uiModel.connected) getString(R.string.connecting) else getString(R.string.connected)
        // While syncing, "syncing" replaces the connecting or connected text; the icon still shows
        // only the connection.
        if (uiModel.syncing) {
            binding.deviceDetailsConnectionStatusValue.text = getString(R.string.syncing)
        } else {
            binding.deviceDetailsConnectionStatusValue.text = connectionStatus
        }
        binding.deviceDetailsFirmwareVersion.text = getString(R.string.firmware_short) + " " + (uiModel.firmwareVersion ?: "--")
        binding.toolbarTitle.text = getString(R.string.sensor_settings)
        // Formatted as yyyy-MM-dd HH:mm in the default locale; with no recorded sync time the
        // current time is shown.
        binding.deviceDetailsLastSyncTime.text = getString(R.string.last_sync_time) +
                " " +
                SimpleDateFormat(YEAR_MONTH_DAY_HOUR_MINUTE, Locale.getDefault())
                    .format(uiModel.deviceInfo?.lastSyncTime ?: Date())
        binding.deviceDetailsMacAddress.text = getString(R.string.mac_address_short) + " " + uiModel.deviceInfo?.macAddress

        binding.inhalerDeviceAnimation.visibility = View.VISIBLE
        binding.spirometerDeviceAnimation.visibility = View.INVISIBLE
        // Only an empty id hides the instruction button; a null deviceInfo or id leaves it
        // visible, since null == true is false.
        binding.aosInstruction.visibility = if (uiModel.deviceInfo?.id?.isEmpty() == true) View.GONE else View.VISIBLE
        val lottieAnimationView = binding.inhalerDeviceAnimation
        // Remove needs both a non-empty id and the flag the view model holds, which
        // navigateToFragment and onViewCreated set.
        binding.deviceDetailsRemove.visibility =
            if (!uiModel.deviceInfo?.id.isNullOrEmpty() && uiModel.removeVisible) View.VISIBLE else View.GONE
        // The animation loops from frame 0 while the device is disconnected; once connected it
        // stops on the first frame.
        if (!uiModel.connected) {
            lottieAnimationView.frame = 0
            lottieAnimationView.resumeAnimation()
        } else {
            lottieAnimationView.pauseAnimation()
            lottieAnimationView.frame = 0
        }
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, which the view's one was merged into when it was attached.
        activity?.window?.decorView?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        super.onDestroyView()
        // The view model outlives the view, so its events go only to the view shown next.
        uiEventToken.stopListening()
        // Dropped after the listeners are gone so no callback touches a destroyed view.
        _binding = null
    }

    companion object {
        private const val DEVICE_MAC_ADDRESS_KEY = "DEVICE_MAC_ADDRESS_KEY"
        private const val ADD_DEVICE = "ADD_DEVICE"
        private const val YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm"
        /**
         * Matched in onActivityResult to tell the medication pick apart from other results.
         */
        private const val MEDICATIONS_ACTIVITY_REQUEST_CODE = 0

        /**
         * The arguments survive recreation, so onViewCreated reads the same MAC address and flag
         * after a configuration change.
         */
        fun newInstance(deviceMacAddress: String, addDevice: Boolean): DeviceDetailsFragment {
            Bundle().apply {
                putString(DEVICE_MAC_ADDRESS_KEY, deviceMacAddress)
                putBoolean(ADD_DEVICE, addDevice)
            }.let { bundle ->
                return DeviceDetailsFragment().apply { arguments = bundle }
            }
        }
    }

    /**
     * The listener is tied to this fragment's lifecycle. Clearing currentDialog on a result from
     * the same class lets the next event of that class show a new dialog; any result other than
     * failureValue only clears it.
     */
    private fun setFragmentListener(dialogClass: KClass<*>, requestKey: String, resultKey: String, failureValue: Int) {
        childFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle ->
            currentDialog?.apply { if (dialogClass == this::class) currentDialog = null }
            if (bundle.getInt(resultKey) == failureValue) viewModel.permissionFailed()
        }
    }

    private fun navigateToFragment(
        fragment: Fragment,
        addToBackstack: Boolean = true,
        removeVisible: Boolean = true
    ) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.stay, R.anim.stay, R.anim.slide_out_right)
        transaction.replace(R.id.device_details_bottom_fragment, fragment)
        // A back stack entry is added either way; the flag only changes its name, for example
        // "DeviceDetailsNameFragment;" or "DeviceDetailsNameFragment;SKIP_BACK_STACK_KEY".
        val skipKey = if (addToBackstack) "" else "SKIP_BACK_STACK_KEY"
        transaction.addToBackStack("${fragment.javaClass.simpleName};$skipKey")
        // Set before the commit so the model update and the new screen arrive together; only the
        // settings list keeps Remove visible.
        viewModel.setRemoveVisibility(removeVisible)
        transaction.commit()
    }

    private fun showDialog(dialog: DialogFragment) {
        // While a dialog of the same class is current, a repeat event is ignored. A different
        // class dismisses the current one and replaces it. One that is no longer added, such as a
        // closed InhalerInUseDialog, which posts no result, is not current.
        if (currentDialog?.javaClass != dialog.javaClass || currentDialog?.isAdded != true) {
            currentDialog?.dismiss()
            currentDialog = dialog
            dialog.show(childFragmentManager, "custom")
        }
    }
}
