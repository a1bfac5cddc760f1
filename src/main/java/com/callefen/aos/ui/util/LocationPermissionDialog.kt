/*
 * A bottom-sheet dialog asks for fine location permission and reports the outcome to its parent
 * through the fragment result API: it sets RESULT_KEY to RESULT_SUCCESS or RESULT_FAILURE under
 * REQUEST_KEY, then dismisses itself. A private SharedPreferences file holds one flag saying
 * whether the permission was last found permanently denied. renderUi reads that flag to pick the
 * texts and icon, and the enable button reads it to choose between the system permission prompt
 * and the app's settings screen. Permission answers arrive in onRequestPermissionsResult and go to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied to update the flag.
 * onResume catches a grant made in settings while the dialog was hidden.
 */
package com.callefen.aos.ui.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentLocationPermissionDialogBinding
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.sync.util.ext.isPermissionPermanentlyDenied
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class LocationPermissionDialog : Hilt_LocationPermissionDialog(), EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var permissionUtil: AosPermissionUtil

    private lateinit var fragmentLocationPermissionDialogBinding: FragmentLocationPermissionDialogBinding
    private lateinit var sharedPreferences: SharedPreferences

    companion object {
        /**
         * Parents register their fragment result listener with this key, which is the class's
         * simple name.
         */
        val REQUEST_KEY = LocationPermissionDialog::class.simpleName!!
        const val RESULT_KEY = "RESULT_KEY"
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILURE = 0
        fun newInstance() = LocationPermissionDialog()
        /**
         * The preferences file name is the class's simple name, the same string as REQUEST_KEY.
         */
        private val SHARED_PREFERENCES_KEY = LocationPermissionDialog::class.simpleName!!
        private const val LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY = "LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY"
        /**
         * Passed to requestPermissions and compared against in onActivityResult.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Tapping outside no longer closes the sheet, but a back press can still cancel it,
            // and onCancel reports that as RESULT_FAILURE.
            setCanceledOnTouchOutside(false)
            setMaxPeekHeight()
        }
    }


    override fun getTheme() = R.style.BaseBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentLocationPermissionDialogBinding = FragmentLocationPermissionDialogBinding.inflate(inflater, container, false)

        return fragmentLocationPermissionDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be assigned before renderUi below and before onResume, which both touch the
        // flag, because reading the lateinit field earlier would throw.
        sharedPreferences = requireActivity().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        fragmentLocationPermissionDialogBinding.closeLocationPermissionButton.setOnClickListener {
            handleResult(RESULT_FAILURE)
        }
        fragmentLocationPermissionDialogBinding.enableLocationPermissionButton.setOnClickListener {
            // The button follows three paths: if the permission is already held it reports
            // success, if the stored flag is true it opens settings, and otherwise it shows the
            // system prompt.
            if (permissionUtil.hasLocationPermission()) {
                handleResult(RESULT_SUCCESS)
            } else {
                val isLocationPermissionPermanentlyDeniedBefore = isLocationPermissionPermanentlyDenied()
                if (isLocationPermissionPermanentlyDeniedBefore) {
                    openApplicationSettings()
                } else if (!isLocationPermissionPermanentlyDeniedBefore) {
                    requestLocationPermission()
                }
            }
        }
        renderUi()
    }

    override fun onResume() {
        super.onResume()
        // This covers a return from the settings screen with the permission granted: the flag is
        // cleared so a later show starts from the request path. It also dismisses the dialog right
        // away on first show if the permission is already held.
        if (permissionUtil.hasLocationPermission()) {
            setLocationPermissionPermanentlyDenied(false)
            handleResult(RESULT_SUCCESS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Success is reported only when both the request code and RESULT_OK match, and any other
        // result is ignored.
        if (requestCode == REQUEST_LOCATION_PERMISSION && resultCode == Activity.RESULT_OK) {
            handleResult(RESULT_SUCCESS)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, for example a back press, counts as a refusal for the parent.
        handleResult(RESULT_FAILURE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This forwards the answer so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        setLocationPermissionPermanentlyDenied(false)
        handleResult(RESULT_SUCCESS)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The outcome of isPermissionPermanentlyDenied is saved as the flag, and the UI is
        // redrawn. When it is true, the button switches to the settings wording and the next tap
        // opens settings instead of prompting again.
        val isLocationPermissionPermanentlyDenied = isPermissionPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION)
        setLocationPermissionPermanentlyDenied(isLocationPermissionPermanentlyDenied)
        renderUi()
    }

    /**
     * The button text, icon, body text and title each switch on the same stored flag, which is
     * read once at the top.
     */
    private fun renderUi() {
        val isLocationPermissionPermanentlyDenied = isLocationPermissionPermanentlyDenied()
        fragmentLocationPermissionDialogBinding.enableLocationPermissionButton.apply {
            if (isLocationPermissionPermanentlyDenied) {
                text = getString(R.string.cta_go_to_settings)
            } else {
                text = getString(R.string.continue1)
            }
        }
        fragmentLocationPermissionDialogBinding.locationPermissionIcon.apply {
            if (isLocationPermissionPermanentlyDenied) {
                setImageResource(R.drawable.ic_location_permission_disabled_big)
            } else {
                setImageResource(R.drawable.ic_location_permission_big)
            }
        }

        fragmentLocationPermissionDialogBinding.locationPermissionText.apply {
            text = if (isLocationPermissionPermanentlyDenied) {
                getString(R.string.location_permission_denied_reason)
            } else {
                getString(R.string.location_permission_reason)
            }
        }

        fragmentLocationPermissionDialogBinding.locationPermissionTitle.apply {
            text = if (isLocationPermissionPermanentlyDenied) {
                getString(R.string.location_permission_denied_title)
            } else {
                getString(R.string.location_permission_title)
            }
        }
    }

    /**
     * The flag defaults to false when it has never been written, so a first show takes the
     * permission-request path.
     */
    private fun isLocationPermissionPermanentlyDenied() = sharedPreferences.getBoolean(LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY, false)

    private fun setLocationPermissionPermanentlyDenied(isPermanentlyDenied: Boolean) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // renderUi called straight after already sees the new flag.
        sharedPreferences.edit().putBoolean(LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY, isPermanentlyDenied).apply()
    }

    private fun openApplicationSettings() {
        // This opens the system app-details screen for this package. If the fragment is detached,
        // context is null and nothing starts.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context?.packageName, null)
        )
        context?.startActivity(intent)
    }

    private fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_LOCATION_PERMISSION
        )
    }

    private fun handleResult(result: Int) {
        // The result is posted before dismiss so the parent gets the bundle whichever path closed
        // the dialog.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to result))
        dismiss()
    }
}
