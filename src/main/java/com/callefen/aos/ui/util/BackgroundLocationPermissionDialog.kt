/*
 * Shows a bottom sheet that asks for ACCESS_BACKGROUND_LOCATION and tells the parent the outcome
 * through setFragmentResult. The result goes under REQUEST_KEY, with RESULT_KEY set to
 * RESULT_SUCCESS or RESULT_FAILURE, and the sheet then dismisses itself. A "permanently denied"
 * flag in private SharedPreferences decides whether the enable button requests the permission or
 * opens the app's settings, and renderUi switches the wording and icon on that flag. Permission
 * results are forwarded to EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied. A return from settings is caught by onResume, which checks the permission
 * again.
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
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentBackgroundLocationPermissionDialogBinding
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.sync.util.ext.isPermissionPermanentlyDenied
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class BackgroundLocationPermissionDialog : Hilt_BackgroundLocationPermissionDialog(), EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * The parent listens for fragment results under this key, and the SharedPreferences file
         * name below is built from the same simple class name.
         */
        val REQUEST_KEY = BackgroundLocationPermissionDialog::class.simpleName!!
        private val SHARED_PREFERENCES_KEY = BackgroundLocationPermissionDialog::class.simpleName!!

        /**
         * Passed to requestPermissions and handed back by EasyPermissions to the granted or denied
         * callbacks.
         */
        private const val REQUEST_BACKGROUND_LOCATION_PERMISSION = 1

        const val RESULT_KEY = "RESULT_KEY"
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILURE = 0

        private const val BACKGROUND_LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY =
            "BACKGROUND_LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY"

        fun newInstance() = BackgroundLocationPermissionDialog()
    }

    @Inject
    lateinit var permissionUtil: AosPermissionUtil

    private lateinit var fragmentBackgroundLocationPermissionDialogBinding:
        FragmentBackgroundLocationPermissionDialogBinding
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Touching outside does not close the sheet, so it ends only through the buttons, a cancel
        // (onCancel), or a detected grant.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setMaxPeekHeight()

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentBackgroundLocationPermissionDialogBinding =
            FragmentBackgroundLocationPermissionDialogBinding
                .inflate(inflater, container, false)
        return fragmentBackgroundLocationPermissionDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opened before renderUi and the click handlers read the flag; any earlier access to
        // sharedPreferences would throw UninitializedPropertyAccessException.
        sharedPreferences = requireActivity().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

        fragmentBackgroundLocationPermissionDialogBinding.closeBackgroundLocationPermissionButton.setOnClickListener {
            handleResult(RESULT_FAILURE)
        }

        // There are three outcomes: already granted reports success with no prompt, a stored
        // permanent denial opens app settings, and otherwise the runtime request is made.
        fragmentBackgroundLocationPermissionDialogBinding.enableBackgroundLocationPermissionButton.setOnClickListener {
            if (permissionUtil.hasBackgroundLocationPermission()) {
                handleResult(RESULT_SUCCESS)
            } else {
                val permanentlyDenied = isBackgroundLocationPermissionPermanentlyDenied()

                if (permanentlyDenied) {
                    openApplicationSettings()
                } else if (!permanentlyDenied) {
                    requestBackgroundLocationPermission()
                }
            }
        }

        renderUi()
    }

    override fun onResume() {
        super.onResume()

        // Runs after a return from app settings, and also on first display. If the permission is
        // now held, it clears the stale denial flag and finishes with success.
        if (permissionUtil.hasBackgroundLocationPermission()) {
            setBackgroundLocationPermissionPermanentlyDenied(false)

            handleResult(RESULT_SUCCESS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_BACKGROUND_LOCATION_PERMISSION && resultCode == Activity.RESULT_OK) {
            handleResult(RESULT_SUCCESS)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        handleResult(RESULT_FAILURE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions looks at grantResults and dispatches to onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        setBackgroundLocationPermissionPermanentlyDenied(false)

        handleResult(RESULT_SUCCESS)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Stores what the isPermissionPermanentlyDenied extension returns for the background
        // permission. The dialog stays open, and if the stored value is true, renderUi turns the
        // button into a settings link.
        setBackgroundLocationPermissionPermanentlyDenied(
            isPermissionPermanentlyDenied(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        )
        renderUi()
    }

    private fun renderUi() {
        // Every text and the icon are chosen from the stored flag alone, not from the live
        // permission state.
        val backgroundLocationPermissionPermanentlyDenied = isBackgroundLocationPermissionPermanentlyDenied()

        fragmentBackgroundLocationPermissionDialogBinding.enableBackgroundLocationPermissionButton.text =
            if (backgroundLocationPermissionPermanentlyDenied) {
                getString(R.string.cta_go_to_settings)
            } else {
                getString(R.string.continue1)
            }

        fragmentBackgroundLocationPermissionDialogBinding.backgroundLocationPermissionIcon.setImageResource(
            if (backgroundLocationPermissionPermanentlyDenied) {
                R.drawable.ic_background_location_permission_disabled_big
            } else {
                R.drawable.ic_background_location_permission_big
            }
        )

        fragmentBackgroundLocationPermissionDialogBinding.backgroundLocationPermissionText.text =
            if (backgroundLocationPermissionPermanentlyDenied) {
                getString(R.string.aos_background_permission_denied_reason)
            } else {
                getString(R.string.aos_background_permission_reason)
            }
        fragmentBackgroundLocationPermissionDialogBinding.backgroundLocationPermissionTitle.text =
            if (backgroundLocationPermissionPermanentlyDenied) {
                getString(R.string.aos_background_permission_denied_title)
            } else {
                getString(R.string.aos_background_permission_title)
            }
    }

    /**
     * Returns false when nothing is stored yet, so the first display shows the request wording.
     */
    private fun isBackgroundLocationPermissionPermanentlyDenied(): Boolean =
        sharedPreferences.getBoolean(
            BACKGROUND_LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY,
            false
        )

    private fun setBackgroundLocationPermissionPermanentlyDenied(denied: Boolean) {
        // apply() writes to disk asynchronously but updates the in-memory map at once, so the
        // renderUi call right after onPermissionsDenied reads the new value.
        sharedPreferences.edit().putBoolean(BACKGROUND_LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY, denied).apply()
    }

    private fun requestBackgroundLocationPermission() {
        // Only the background permission is requested here; any foreground location grant is
        // handled elsewhere.
        val permission = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        requestPermissions(
            permission,
            REQUEST_BACKGROUND_LOCATION_PERMISSION
        )
    }

    /**
     * Every path that ends the dialog comes through here: the bundle carries the result under
     * RESULT_KEY and is delivered under REQUEST_KEY, then the sheet is dismissed.
     */
    private fun handleResult(result: Int) {
        setFragmentResult(
            REQUEST_KEY,
            Bundle().apply {
                putInt(RESULT_KEY, result)
            }
        )
        dismiss()
    }

    private fun openApplicationSettings() {
        // Builds a "package:<packageName>" URI for the app details screen. It is started without a
        // result, so a grant made there is noticed only by onResume, and a null context starts
        // nothing.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context?.packageName, null)
        )
        context?.startActivity(intent)
    }
}
