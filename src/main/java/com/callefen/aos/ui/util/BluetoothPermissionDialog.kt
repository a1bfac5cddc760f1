/*
 * A bottom-sheet dialog asks for the Bluetooth runtime permissions and keeps a stored flag saying
 * whether they were permanently denied, which switches the dialog into a go-to-settings mode. On
 * the main button it reports success if permission is already held; otherwise it reads the flag
 * and either opens app settings or requests the permission. EasyPermissions routes the system
 * answer to onPermissionsGranted, which clears the flag and reports success. It routes a denial to
 * onPermissionsDenied, which recomputes the flag and redraws the dialog without closing it.
 * onResume catches a grant made in settings. The SharedPreferences field is shared by all these
 * paths and is set in onViewCreated, which the lifecycle runs before onResume.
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentBluetoothPermissionDialogBinding
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.sync.util.ext.isPermissionPermanentlyDenied
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class BluetoothPermissionDialog : Hilt_BluetoothPermissionDialog(), EasyPermissions.PermissionCallbacks {

    private lateinit var fragmentBluetoothPermissionDialogBinding: FragmentBluetoothPermissionDialogBinding

    @Inject
    lateinit var permissionUtil: AosPermissionUtil

    /**
     * This is a lateinit field. Any use before onViewCreated, such as a permission callback
     * arriving first, would throw.
     */
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setCanceledOnTouchOutside(false)
            setMaxPeekHeight()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentBluetoothPermissionDialogBinding =
            FragmentBluetoothPermissionDialogBinding.inflate(inflater, container, false)
        return fragmentBluetoothPermissionDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preferences file is named after the class, so the denial flag outlives this dialog
        // instance and is read by the next one.
        sharedPreferences = requireActivity().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        fragmentBluetoothPermissionDialogBinding.closeBluetoothPermissionButton.setOnClickListener {
            handleResult(RESULT_FAILURE, RESULT_KEY, SHARED_PREFERENCES_KEY)
        }
        fragmentBluetoothPermissionDialogBinding.enableBluetoothPermissionButton.setOnClickListener {
            if (permissionUtil.hasBluetoothPermission()) {
                handleResult(RESULT_SUCCESS, RESULT_KEY, SHARED_PREFERENCES_KEY)
            } else {
                val isBluetoothPermissionPermanentlyDenied = getBooleanKeyFromSharedPreferences(
                    sharedPreferences,
                    BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY
                )
                // Once a permanent denial is stored, a new request would show no system prompt, so
                // the button sends the user to app settings instead.
                when {
                    isBluetoothPermissionPermanentlyDenied -> openApplicationSettings()
                    !isBluetoothPermissionPermanentlyDenied -> requestBluetoothPermission(BLUETOOTH_PERMISSION)
                }
            }
        }
        renderUi()
    }

    private fun openApplicationSettings() {
        // This builds a package URI for this app, such as package:<packageName>, which opens its
        // details page. A grant made there is picked up by onResume on return.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context?.packageName, null)
        )
        context?.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The stored denial flag is cleared before reporting success. A later revoke then starts
        // again from a normal request rather than from settings.
        if (permissionUtil.hasBluetoothPermission()) {
            setBooleanForSharedPreferences(
                sharedPreferences,
                BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY,
                false
            )
            handleResult(RESULT_SUCCESS, RESULT_KEY, SHARED_PREFERENCES_KEY)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == BLUETOOTH_PERMISSION && resultCode == Activity.RESULT_OK) {
            handleResult(RESULT_SUCCESS, RESULT_KEY, SHARED_PREFERENCES_KEY)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        handleResult(RESULT_FAILURE, RESULT_KEY, SHARED_PREFERENCES_KEY)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This hands the system answer to EasyPermissions, which calls back onPermissionsGranted
        // or onPermissionsDenied on this dialog.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * The single stored flag drives the button label, icon, body text and title together. For
     * example, true gives the go-to-settings label and the disabled icon. It must be called again
     * whenever the flag changes.
     */
    private fun renderUi() {
        val isBluetoothPermissionPermanentlyDenied = getBooleanKeyFromSharedPreferences(
            sharedPreferences,
            BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY
        )
        fragmentBluetoothPermissionDialogBinding.enableBluetoothPermissionButton.text = when (isBluetoothPermissionPermanentlyDenied) {
            true -> getString(R.string.cta_go_to_settings)
            false -> getString(R.string.continue1)
        }
        fragmentBluetoothPermissionDialogBinding.bluetoothPermissionIcon.setImageResource(
            when (isBluetoothPermissionPermanentlyDenied) {
                true -> R.drawable.ic_bluetooth_permission_disabled_big
                false -> R.drawable.ic_bluetooth_permission_big
            }
        )
        fragmentBluetoothPermissionDialogBinding.bluetoothPermissionText.text = when (isBluetoothPermissionPermanentlyDenied) {
            true -> getString(R.string.android_permission_nearby_denied_reason)
            false -> getString(R.string.android_permission_nearby_reason)
        }
        fragmentBluetoothPermissionDialogBinding.bluetoothPermissionTitle.text = when (isBluetoothPermissionPermanentlyDenied) {
            true -> getString(R.string.android_permission_nearby_denied_title)
            false -> getString(R.string.android_permission_nearby_title)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        setBooleanForSharedPreferences(
            sharedPreferences,
            BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY,
            false
        )
        handleResult(RESULT_SUCCESS, RESULT_KEY, SHARED_PREFERENCES_KEY)
    }

    /**
     * The flag becomes true if either BLUETOOTH_CONNECT or BLUETOOTH_SCAN is permanently denied.
     * For example, a plain denial of CONNECT with SCAN permanently denied still gives true, so the
     * next tap opens settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        setBooleanForSharedPreferences(
            sharedPreferences,
            BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY,
            isPermissionPermanentlyDenied(Manifest.permission.BLUETOOTH_CONNECT) ||
                isPermissionPermanentlyDenied(Manifest.permission.BLUETOOTH_SCAN)
        )
        // The dialog stays open after a denial, and this redraw shows the settings mode when the
        // flag turned true.
        renderUi()
    }

    companion object {
        /**
         * This request code is handed to requestBluetoothPermission and compared in
         * onActivityResult.
         */
        private const val BLUETOOTH_PERMISSION = 1
        private const val BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY =
            "BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY"

        /**
         * It holds the same simple-name string as REQUEST_KEY. orEmpty turns a missing name into
         * "".
         */
        private val SHARED_PREFERENCES_KEY = BluetoothPermissionDialog::class.simpleName.orEmpty()

        val REQUEST_KEY = BluetoothPermissionDialog::class.simpleName.orEmpty()
        const val RESULT_KEY = "RESULT_KEY"
        const val RESULT_FAILURE = 0
        const val RESULT_SUCCESS = 1

        fun newInstance(): BluetoothPermissionDialog = BluetoothPermissionDialog()
    }
}
