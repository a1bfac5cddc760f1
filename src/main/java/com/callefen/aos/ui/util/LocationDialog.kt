/*
 * A bottom sheet that asks the user to turn on location and passes the outcome to the parent as a
 * fragment result under REQUEST_KEY. The result bundle holds RESULT_SUCCESS or RESULT_FAILURE
 * under RESULT_KEY, and the sheet then dismisses itself. Success comes from pressing the enable
 * button while location is on, or from any resume while it is on, such as a return from system
 * location settings. The close button or a cancel gives failure.
 */
package com.callefen.aos.ui.util

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentLocationDialogBinding
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LocationDialog : Hilt_LocationDialog() {

    private lateinit var fragmentLocationDialogBinding: FragmentLocationDialogBinding

    @Inject
    lateinit var permissionUtil: AosPermissionUtil

    companion object {
        const val RESULT_FAILURE = 0
        const val RESULT_SUCCESS = 1
        /**
         * The simple class name is the request key, so a listener must register with this same
         * value.
         */
        val REQUEST_KEY: String = LocationDialog::class.simpleName!!
        const val RESULT_KEY = "RESULT_KEY"

        /**
         * Only passed to startActivityForResult; the returned result is not read here, and
         * onResume checks again instead.
         */
        private const val REQUEST_ENABLE_LOCATION = 1

        fun newInstance(): LocationDialog {
            return LocationDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Touching outside does not close the sheet, so it ends only through its buttons, a
        // cancel, or a success.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setMaxPeekHeight()

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        fragmentLocationDialogBinding =
            FragmentLocationDialogBinding.inflate(inflater, container, false)

        return fragmentLocationDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentLocationDialogBinding.closeLocationButton.setOnClickListener {
            handleResult(RESULT_FAILURE)
        }

        fragmentLocationDialogBinding.enableLocationButton.setOnClickListener {
            // If location is already on, success is reported at once; otherwise the user goes to
            // settings and onResume decides the outcome on return.
            if (permissionUtil.isLocationEnabled()) {
                handleResult(RESULT_SUCCESS)
            } else {
                openLocationSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This also runs when the sheet is first shown, so if location is already on it reports
        // success and dismisses at once.
        if (permissionUtil.isLocationEnabled()) {
            handleResult(RESULT_SUCCESS)
        }
    }

    /**
     * A back press or any other cancel counts as failure.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        handleResult(RESULT_FAILURE)
    }

    private fun openLocationSettings() {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).also { intent ->
            startActivityForResult(intent, REQUEST_ENABLE_LOCATION)
        }
    }

    private fun handleResult(result: Int) {
        val bundle = Bundle().apply {
            putInt(RESULT_KEY, result)
        }

        // The result is posted before dismiss, so the parent receives it whichever way the sheet
        // closes.
        setFragmentResult(REQUEST_KEY, bundle)
        dismiss()
    }
}
