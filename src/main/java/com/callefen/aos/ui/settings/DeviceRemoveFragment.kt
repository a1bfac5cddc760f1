/*
 * Shows a bottom-sheet dialog that confirms or cancels removing a device. The remove button sends
 * the device MAC address, taken from the parent fragment's view model, to this fragment's own view
 * model. That view model reports progress through a LiveData UI model and one-off outcomes through
 * an event source. The fragment listens to the event source from onViewCreated until
 * onDestroyView. A Done event calls backPressed on the activity-scoped view model, and an Error
 * event opens a popup.
 */
package com.callefen.aos.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentRemoveDeviceDialogAosBinding
import com.callefen.aos.ui.util.PopupWindow
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceRemoveFragment : Hilt_DeviceRemoveFragment() {

    private var _binding: FragmentRemoveDeviceDialogAosBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val activityViewModel: DevicesActivityViewModel by activityViewModels()
    private val viewModel: DeviceRemoveFragmentViewModel by viewModels()
    /**
     * Shares the parent fragment's instance, so this must be shown as a child fragment or
     * requireParentFragment throws.
     */
    private val deviceDetailsViewModel: DeviceDetailsFragmentViewModel
            by viewModels({requireParentFragment()})
    /**
     * Set in onViewCreated; onDestroyView assumes it was set.
     */
    private lateinit var uiEventToken: EventSource.NotificationToken

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRemoveDeviceDialogAosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uiEventToken = viewModel.observeUiEvent.startListening { uiEvent -> handleUiEvent(uiEvent) }
        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel -> handleUiModel(uiModel) }
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, and each call replaces the earlier listener, so there are no
        // duplicates.
        binding.removeImage.setOnClickListener {
            viewModel.cancel()
            dismiss()
        }
        binding.removeDeviceButton.setOnClickListener {
            // The address is read at click time, not when the dialog opens.
            viewModel.removeDevice(deviceDetailsViewModel.deviceMacAddress)
        }
        binding.buttonRemoveCancel.setOnClickListener {
            viewModel.cancel()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so its events go only to the view shown next.
        uiEventToken.stopListening()
        _binding = null
    }

    private fun handleUiEvent(uiEvent: DeviceRemoveFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is DeviceRemoveFragmentViewModel.UiEvent.Done -> {
                activityViewModel.backPressed()
            }
            is DeviceRemoveFragmentViewModel.UiEvent.Error -> {
                // The popup message is the throwable's toString, so it usually includes the
                // exception class name.
                PopupWindow
                    .newInstance(requireActivity())
                    .show(
                        getString(R.string.error_general_header),
                        uiEvent.throwable.toString()
                    )
            }
        }
    }

    private fun handleUiModel(uiModel: DeviceRemoveFragmentViewModel.UiModel) {
        val loading: Boolean = uiModel.loading
        // While loading, the close and cancel controls are disabled and the remove button shows
        // its loading state, so a removal already in progress cannot be cancelled from here.
        binding.removeImage.isEnabled = !loading
        binding.buttonRemoveCancel.isEnabled = !loading
        binding.removeDeviceButton.loading = loading
    }

    companion object {
        fun newInstance(): DeviceRemoveFragment = DeviceRemoveFragment()
    }
}
