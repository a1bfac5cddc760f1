/*
 * Shows a list of devices and passes the user's choices up to a view model shared with the host
 * activity. Each new view inflates its binding and builds a fresh adapter and popup. The
 * fragment's own view model supplies a device list, which replaces the adapter's data, and
 * one-shot events. An error event is logged and shown in the popup. A details event or a tapped
 * device row both open that device by MAC address through the activity model.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDevicesBinding
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.ui.settings.DevicesFragmentViewModel.UiEvent
import com.callefen.aos.ui.settings.DevicesFragmentViewModel.UiModel
import com.callefen.aos.ui.util.PopupWindow
import com.callefen.aos.ui.util.initToolbar
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DevicesFragment : Hilt_DevicesFragment() {
    companion object {
        fun newInstance() = DevicesFragment()
    }

    /**
     * Set only from onCreateView until onDestroyView; the binding getter throws outside that span.
     */
    private var _binding: FragmentDevicesBinding? = null

    @Inject
    lateinit var config: AosConfigHolder

    private lateinit var adapter: DevicesAdapter
    private lateinit var popUp: PopupWindow
    private lateinit var uiEventToken: EventSource.NotificationToken

    /**
     * Scoped to the activity, so every press leaves this fragment through this shared model,
     * always with false as the second argument.
     */
    private val activityViewModel: DevicesActivityViewModel by activityViewModels()
    private val viewModel: DevicesFragmentViewModel by viewModels()
    /**
     * Looked up through config() on each access rather than cached.
     */
    private val errorReporter get() = config().errorReporter
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        initToolbar(binding.toolbar, 0, true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Depends on onViewCreated having set popUp and uiEventToken before the view is destroyed.
        popUp.dismiss()
        // The view model outlives the view, so its events go only to the view shown next.
        uiEventToken.stopListening()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DevicesAdapter(layoutInflater)
        popUp = PopupWindow.newInstance(this)
        binding.deviceList.adapter = adapter

        // The token is kept so onDestroyView can stop this listener.
        uiEventToken = viewModel.observeUiEvent.startListening { handleUiEvent(it) }
        // Tied to the view lifecycle, so each model update reaches only the current view.
        viewModel.observeUiModel.observe(viewLifecycleOwner) { handleUiModel(it) }

        adapter.observeAddInhalerDevicePressed.observe(viewLifecycleOwner) {
            activityViewModel.addInhalerPressed()
        }
        adapter.observeInhalerDevicePressed.observe(viewLifecycleOwner) {
            activityViewModel.inhalerPressed(it.macAddress, false)
        }
    }

    private fun handleUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.Error -> {
                errorReporter.logException(uiEvent.throwable)
                // Shows a general header with the throwable's toString() as the body.
                popUp.show(
                    getString(R.string.error_general_header),
                    uiEvent.throwable.toString()
                )
            }

            is UiEvent.InhalerDeviceDetails -> {
                activityViewModel.inhalerPressed(uiEvent.macAddress, false)
            }
        }
    }

    private fun handleUiModel(uiModel: UiModel) {
        // Each model passes its whole device list to the adapter.
        adapter.setData(uiModel.deviceInfos)
    }
}
