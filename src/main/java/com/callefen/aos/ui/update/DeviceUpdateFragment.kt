/*
 * Shows device firmware update progress in a non-cancelable bottom sheet driven by
 * DeviceUpdateViewModel. onCreateView inflates the binding and subscribes to one-off navigation
 * events, which either open a child dialog through showDialog or report an error. onViewCreated
 * wires the buttons to view-model actions and renders each UiModel into the views. Window focus
 * changes and dismissal are forwarded to the view model. Because binding is assigned in
 * onCreateView, that call must come before onViewCreated, handleUiModel or onDestroyView touch it.
 */
package com.callefen.aos.ui.update

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.AosDeviceUpdateFragmentBinding
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.aos.ui.settings.InhalerBusyDialog
import com.callefen.aos.ui.update.DeviceUpdateViewModel.UiEvent
import com.callefen.aos.ui.update.DeviceUpdateViewModel.UiModel
import com.callefen.aos.ui.util.BackgroundLocationPermissionDialog
import com.callefen.aos.ui.util.BluetoothDialog
import com.callefen.aos.ui.util.BluetoothPermissionDialog
import com.callefen.aos.ui.util.LocationDialog
import com.callefen.aos.ui.util.LocationPermissionDialog
import com.callefen.aos.ui.util.PopupWindow
import com.callefen.aos.ui.util.setMaxPeekHeight
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class DeviceUpdateFragment : Hilt_DeviceUpdateFragment(), ViewTreeObserver.OnWindowFocusChangeListener {

    private val viewModel: DeviceUpdateViewModel by viewModels()

    @Inject
    lateinit var config: AosConfigHolder

    private val errorReporter: AosErrorReporter
        get() = config().errorReporter

    /**
     * Assigned in onCreateView; it is read in onDestroyView as well, so it outlives the view
     * callbacks.
     */
    lateinit var binding: AosDeviceUpdateFragmentBinding

    /**
     * The last dialog opened by showDialog, kept so a repeat of the same dialog can be skipped and
     * a different one can replace it.
     */
    private var permissionDialog: DialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so focus changes only reach the view model
        // while this view exists.
        view.viewTreeObserver.addOnWindowFocusChangeListener(this)

        binding.bUpdateFirmwareClose.setOnClickListener { viewModel.close() }
        binding.closeBluetoothButton.setOnClickListener { viewModel.close() }
        binding.bUpdateFirmwareStart.setOnClickListener { viewModel.updateClicked() }

        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel -> handleUiModel(uiModel) }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AosDeviceUpdateFragmentBinding.inflate(inflater, container, false)
        // Back presses cannot close the sheet, so it closes through dismiss() on UiEvent.Back.
        isCancelable = false
        binding.lifecycleOwner = this

        // Event types not listed fall through to the empty else branch and are ignored.
        viewModel.navigationLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.Bluetooth -> showDialog(BluetoothDialog.newInstance())
                is UiEvent.Error -> {
                    // The error is both logged and shown to the user, with the throwable's text as
                    // the popup body.
                    errorReporter.logException(event.throwable)
                    PopupWindow.newInstance(requireActivity()).show(
                            getString(R.string.error_general_header),
                            event.throwable.toString()
                    )
                }
                is UiEvent.BluetoothPermission -> showDialog(BluetoothPermissionDialog.newInstance())
                is UiEvent.Back -> dismiss()
                is UiEvent.InhalerBusy -> showDialog(InhalerBusyDialog.newInstance())
                is UiEvent.Location -> showDialog(LocationDialog.newInstance())
                is UiEvent.LocationPermission -> showDialog(LocationPermissionDialog.newInstance())
                is UiEvent.BackgroundLocationPermission -> showDialog(BackgroundLocationPermissionDialog.newInstance())
                else -> {}
            }
        }

        return binding.root
    }

    /** Shows [fragment] unless a dialog of the same class is already shown, dismissing any other one. */
    private fun showDialog(fragment: DialogFragment) {
        // True when no dialog is stored, its class differs, or it is no longer added. Example:
        // BluetoothDialog is showing and Location arrives, so the classes differ and Bluetooth is
        // dismissed first. A second Bluetooth event while the first is still added is skipped.
        if (permissionDialog?.javaClass != fragment.javaClass || permissionDialog?.isAdded != true) {
            permissionDialog?.dismiss()
            permissionDialog = fragment
            // Every dialog shares the "custom" tag in the child manager, so permissionDialog is
            // the only reference used to tell them apart.
            fragment.show(childFragmentManager, "custom")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs however the dialog closes, so the view model learns of every dismissal.
        viewModel.dismissed()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing when an instance under the same tag already has a visible dialog.
        if (shouldShowDialog(manager, tag)) {
            super.show(manager, tag)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Timber.d("onWindowFocusChanged")
        viewModel.focusChanged(hasFocus)
    }

    override fun onDestroyView() {
        binding.root.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        super.onDestroyView()
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Together with isCancelable = false, taps outside the sheet also leave it open.
            setCanceledOnTouchOutside(false)
            setMaxPeekHeight()
        }
    }

    private fun handleUiModel(uiModel: UiModel) {
        binding.tvUpdateFirmwareSubtitle.text = requireContext().getString(uiModel.titleText)
        binding.tvWarning.text = requireContext().getString(uiModel.warningText)
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other views do
        // not shift when it hides.
        binding.bUpdateFirmwareClose.visibility =
            if (uiModel.loadingNotStarted) View.VISIBLE else View.INVISIBLE

        binding.bUpdateFirmwareStart.isClickable = uiModel.updateButtonClickable
        binding.bUpdateFirmwareStart.visibility = if (uiModel.updateButtonVisible) View.VISIBLE else View.INVISIBLE
        binding.bUpdateFirmwareStart.checked = uiModel.doneUpdating
        binding.bUpdateFirmwareStart.loading = uiModel.isUpdating
        binding.bUpdateFirmwareStart.setText(
            requireContext().getString(uiModel.buttonTitleText))

        binding.closeBluetoothButton.visibility =
            if (uiModel.containsErrors) View.VISIBLE else View.INVISIBLE

        // A new adapter is built for every UiModel, so the list is redrawn in full on each update.
        binding.rvDeviceUpdateList.adapter = DeviceUpdateAdapter(requireContext(), uiModel.devicesInfo)
    }

    companion object {
        const val TAG = "DEVICE_UPDATE_DIALOG_TAG"

        /** Returns false if a [DeviceUpdateFragment] with this tag is already showing its dialog. */
        fun shouldShowDialog(manager: FragmentManager, tag: String?): Boolean {
            val dialogFragment = manager.findFragmentByTag(tag)
            // Returns false only when all four hold. Example: an instance with this tag whose
            // dialog is showing but which is being removed gives true, so a new one may be shown.
            return !(dialogFragment != null && dialogFragment is DeviceUpdateFragment
                    && dialogFragment.dialog?.isShowing == true && !dialogFragment.isRemoving)
        }
    }
}
