/*
 * A bottom-sheet dialog asks the user to turn Bluetooth on and reports the outcome to its parent
 * through the fragment result API, under REQUEST_KEY with RESULT_KEY set to RESULT_SUCCESS or
 * RESULT_FAILURE. Success comes from three paths: the enable button finding Bluetooth already on,
 * onResume finding it on, or the system enable prompt answering RESULT_OK. Closing or cancelling
 * reports failure. Every path goes through handleResult, which posts the result and then
 * dismisses, so the parent needs a listener for REQUEST_KEY registered before showing it.
 */
package com.callefen.aos.ui.util

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentBluetoothDialogBinding
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BluetoothDialog : Hilt_BluetoothDialog() {

    private lateinit var fragmentBluetoothDialogBinding: FragmentBluetoothDialogBinding

    @Inject
    lateinit var permissionUtil: AosPermissionUtil

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // Tapping outside does not close the sheet, so the user leaves through a button or
            // back, and back reaches onCancel and reports failure.
            setCanceledOnTouchOutside(false)
            setMaxPeekHeight()
        }

    override fun getTheme() = R.style.BaseBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentBluetoothDialogBinding = FragmentBluetoothDialogBinding.inflate(inflater, container, false)
        return fragmentBluetoothDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBluetoothDialogBinding.closeBluetoothButton.setOnClickListener {
            handleResult(RESULT_FAILURE)
        }
        fragmentBluetoothDialogBinding.enableBluetoothButton.setOnClickListener {
            if (permissionUtil.isBluetoothEnabled()) {
                handleResult(RESULT_SUCCESS)
            } else {
                requestEnableBluetooth()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a dialog shown while Bluetooth is already on closes at once
        // with success. It also catches Bluetooth turned on while away from the dialog.
        if (permissionUtil.isBluetoothEnabled()) {
            handleResult(RESULT_SUCCESS)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A refusal from the system prompt leaves the dialog open, so the user can try again or
        // close it.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_OK) {
            handleResult(RESULT_SUCCESS)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        handleResult(RESULT_FAILURE)
    }

    private fun requestEnableBluetooth() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The answer to this prompt arrives in onActivityResult with REQUEST_ENABLE_BLUETOOTH as
        // its request code.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH)
    }

    private fun handleResult(result: Int) {
        val bundle = Bundle().apply {
            putInt(RESULT_KEY, result)
        }
        // The result is posted before dismissing, and the bundle carries only the integer under
        // RESULT_KEY.
        setFragmentResult(REQUEST_KEY, bundle)
        dismiss()
    }

    companion object {
        /**
         * This is "BluetoothDialog", and it is non-null because the class is named.
         */
        val REQUEST_KEY = BluetoothDialog::class.simpleName!!
        const val RESULT_KEY = "RESULT_KEY"
        const val RESULT_FAILURE = 0
        const val RESULT_SUCCESS = 1

        private const val REQUEST_ENABLE_BLUETOOTH = 1

        fun newInstance(): BluetoothDialog = BluetoothDialog()
    }
}
