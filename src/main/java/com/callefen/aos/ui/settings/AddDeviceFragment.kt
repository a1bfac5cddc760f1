/*
 * Shows a list of devices the user can add, with a looping video above it, and passes lifecycle,
 * window focus and device taps on to a view model. The view model answers with UI events that open
 * Bluetooth, location or permission dialogs, navigate through the activity view model, or show an
 * error popup. Only one dialog is tracked at a time in permissionDialog. Dialog results come back
 * through the child fragment manager, and a result of 0 is reported to the view model as a
 * failure. The player exists only between onStart and onStop, and the binding only between
 * onCreateView and onDestroyView.
 */
package com.callefen.aos.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentAddDeviceBinding
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.aos.ui.util.BackgroundLocationPermissionDialog
import com.callefen.aos.ui.util.BluetoothDialog
import com.callefen.aos.ui.util.BluetoothPermissionDialog
import com.callefen.aos.ui.util.LocationDialog
import com.callefen.aos.ui.util.LocationPermissionDialog
import com.callefen.aos.ui.util.PopupWindow
import com.callefen.aos.ui.util.initToolbar
import com.zhuinden.eventemitter.EventSource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KClass

@AndroidEntryPoint
class AddDeviceFragment : Hilt_AddDeviceFragment(), ViewTreeObserver.OnWindowFocusChangeListener {
    companion object {
        private const val INHALER_VIDEO = "asset:///anim_aos_battery.mp4"

        fun newInstance() = AddDeviceFragment()
    }

    @Inject
    lateinit var config: AosConfigHolder

    /**
     * Looked up through config() on every access instead of being cached in a field.
     */
    private val errorReporter: AosErrorReporter
        get() = config().errorReporter

    /**
     * Shared with the host activity; it supplies the quickSwitch flag and handles back and inhaler
     * navigation.
     */
    private val activityViewModel: DevicesActivityViewModel by activityViewModels()
    private val viewModel: AddDeviceFragmentViewModel by viewModels()
    private var _binding: FragmentAddDeviceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, so every caller
     * must run while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var popUp: PopupWindow
    private lateinit var uiEventToken: EventSource.NotificationToken
    private lateinit var adapter: AddDeviceAdapter
    /**
     * Stays null while the fragment is stopped, and also when no context was available at onStart.
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * Set by showDialog and cleared by a result listener when a dialog of the same class reports
     * back.
     */
    private var permissionDialog: DialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In quick switch mode the toolbar gets a close icon; otherwise 0 is passed as the icon
        // resource.
        val navIcon = if (activityViewModel.quickSwitch) R.drawable.ic_close else 0
        initToolbar(binding.toolbar, navIcon, true)

        popUp = PopupWindow.newInstance(this)

        adapter = AddDeviceAdapter()
        binding.deviceList.adapter = adapter
        view.viewTreeObserver?.addOnWindowFocusChangeListener(this)

        // Each of the five dialog types listens on its own request key and reads the same result
        // key with 0 as the failure value.
        setPermissionFragmentListener(
            BluetoothDialog::class,
            BluetoothDialog.REQUEST_KEY,
            "RESULT_KEY",
            0
        )
        setPermissionFragmentListener(
            LocationDialog::class,
            LocationDialog.REQUEST_KEY,
            "RESULT_KEY",
            0
        )
        setPermissionFragmentListener(
            LocationPermissionDialog::class,
            LocationPermissionDialog.REQUEST_KEY,
            "RESULT_KEY",
            0
        )
        setPermissionFragmentListener(
            BackgroundLocationPermissionDialog::class,
            BackgroundLocationPermissionDialog.REQUEST_KEY,
            "RESULT_KEY",
            0
        )
        setPermissionFragmentListener(
            BluetoothPermissionDialog::class,
            BluetoothPermissionDialog.REQUEST_KEY,
            "RESULT_KEY",
            0
        )

        // The token is kept so onDestroyView can stop listening, because a new listener is started
        // each time the view is recreated.
        uiEventToken = viewModel.observeUiEvent.startListening { handleUiEvent(it) }
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.observeUiModel.observe(viewLifecycleOwner) { handleUiModel(it) }

        adapter.observeDevicePressed.observe(viewLifecycleOwner) { viewModel.devicePressed(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed()
    }

    override fun onPause() {
        super.onPause()
        viewModel.paused()
    }

    /**
     * Building the player in onStart and releasing it in onStop means the video plays only while
     * the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        viewModel.focusChanged(hasFocus)
    }

    /**
     * Every dialog event goes through showDialog, so a new dialog replaces any other one that is
     * open. An error is logged and its toString() is shown in the popup.
     */
    private fun handleUiEvent(uiEvent: AddDeviceFragmentViewModel.UiEvent) = when (uiEvent) {
        is AddDeviceFragmentViewModel.UiEvent.Back -> activityViewModel.backPressed()
        is AddDeviceFragmentViewModel.UiEvent.BackgroundLocationPermission -> showDialog(BackgroundLocationPermissionDialog.newInstance())
        is AddDeviceFragmentViewModel.UiEvent.BluetoothPermission -> showDialog(BluetoothPermissionDialog.newInstance())
        is AddDeviceFragmentViewModel.UiEvent.Bluetooth -> showDialog(BluetoothDialog.newInstance())
        is AddDeviceFragmentViewModel.UiEvent.Error -> {
            errorReporter.logException(uiEvent.throwable)
            popUp.show(getString(R.string.error_general_header), uiEvent.throwable.toString())
        }
        is AddDeviceFragmentViewModel.UiEvent.InhalerDeviceDetails -> activityViewModel.inhalerPressed(uiEvent.macAddress, true)
        is AddDeviceFragmentViewModel.UiEvent.Location -> showDialog(LocationDialog.newInstance())
        is AddDeviceFragmentViewModel.UiEvent.LocationPermission -> showDialog(LocationPermissionDialog.newInstance())
    }

    private fun handleUiModel(uiModel: AddDeviceFragmentViewModel.UiModel) {
        adapter.setData(uiModel.devices)
        binding.toolbarTitle.text = getString(R.string.select_sensor)
    }

    private fun initializePlayer() {
        val video = Uri.parse(INHALER_VIDEO)

        // When the fragment has no context, exoPlayer stays null, the safe calls below do nothing,
        // and the view is given a null player.
        exoPlayer = context?.let {
            ExoPlayer.Builder(it).build().apply {
                setMediaItem(MediaItem.fromUri(video))
                prepare()
            }
        }
        exoPlayer?.playWhenReady = true
        // With a single media item, REPEAT_MODE_ALL loops the same video without end.
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        binding.deviceAnimation.player = exoPlayer
        binding.deviceAnimation.hideController()
        // keep the playback controls hidden whenever they would become visible
        binding.deviceAnimation.setControllerVisibilityListener(PlayerControlView.VisibilityListener {
            if (it == View.VISIBLE) {
                binding.deviceAnimation.hideController()
            }
        })
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Because this fragment is the lifecycle owner, results are delivered only while it is at
     * least started. For example, a bundle whose result key holds 0 calls permisionFailed, and any
     * other value only clears the stored dialog.
     */
    private fun setPermissionFragmentListener(
        dialogClass: KClass<*>,
        requestKey: String,
        resultKey: String,
        failureValue: Int
    ) {
        childFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle ->
            permissionDialog?.let {
                if (it::class == dialogClass) { // only clear the stored dialog when the result comes from a dialog of the same type
                    permissionDialog = null
                }
            }

            // getInt returns 0 when the key is absent, so a result bundle without the key also
            // counts as a failure.
            if (bundle.getInt(resultKey) == failureValue) {
                viewModel.permisionFailed()
            }
        }
    }

    /**
     * For example, if a LocationDialog is showing and another LocationDialog is requested, nothing
     * happens. If a BluetoothDialog is requested instead, the location dialog is dismissed and the
     * Bluetooth one is shown and stored.
     */
    private fun showDialog(dialog: DialogFragment) {
        permissionDialog?.let {
            if (it.javaClass == dialog.javaClass) { // dialogs already shown don't need to be shown again
                return
            }
            it.dismiss() // close existing permission request dialog before showing new one
        }
        permissionDialog = dialog
        // All dialogs share one tag, so the child fragment manager cannot tell them apart by tag.
        dialog.show(childFragmentManager, "custom")
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, which the view's one was merged into when it was attached.
        activity?.window?.decorView?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        super.onDestroyView()
        // The view model outlives the view, so its events go only to the view shown next.
        uiEventToken.stopListening()
        _binding = null
        popUp.dismiss()
    }
}
