/*
 * Activity result contracts for a multi-permission request that carries a caller-chosen action
 * string, a prompt to turn Bluetooth on, and this app's system settings page. The two contracts
 * that echo an action store it in an instance field in createIntent and return it from
 * parseResult. Each instance must therefore be launched before its result is parsed, and every
 * launch overwrites the previously stored action.
 */
package com.callefen.spirometry.measurement.utils.common

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

object CustomActivityResultContracts {
    class RequestMultiplePermissionsWithAction : ActivityResultContract<RequestMultiplePermissionsWithAction.Input, RequestMultiplePermissionsWithAction.Output>() {

        data class Input(val permissions: List<String>, val action: String)
        data class Output(val permissions: Map<String, Boolean>, val action: String)

        /**
         * Set in createIntent and read back in parseResult. It stays empty until the first launch.
         */
        var action: String = ""

        override fun createIntent(context: Context, input: Input): Intent {
            action = input.action
            return Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                .putExtra(
                    ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS,
                    input.permissions.toTypedArray()
                )
        }

        /**
         * Skips the system dialog when every requested permission is already granted, returning
         * the all-true map with the input action. If any permission is missing, it returns null so
         * the request is launched. An empty list counts as all granted.
         */
        override fun getSynchronousResult(context: Context, input: Input): SynchronousResult<Output>? {
            val isAlreadyGranted = { it: String -> context.hasPermission(it) }

            val grantedPermissions = input.permissions
                .associateWith(isAlreadyGranted)
            val allGranted = grantedPermissions.values
                .all { it == true }

            return if (allGranted) {
                SynchronousResult(
                    Output(
                        permissions = grantedPermissions,
                        action = input.action
                    )
                )
            } else null
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Output {
            // A cancelled or empty result gives an empty map, but the result still carries the
            // stored action.
            if (resultCode != Activity.RESULT_OK || intent == null)
                return emptyOutput()

            val permissions = intent.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS)
            val grantResults = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)

            if (grantResults == null || permissions == null)
                return emptyOutput()

            // Pairs names with grant codes by position. zip stops at the shorter array, and a
            // repeated permission keeps its last result.
            val resultMap =
                permissions.zip(grantResults.toList())
                    .associate { (permission, isGranted) -> permission to (isGranted == PackageManager.PERMISSION_GRANTED) }

            return Output(
                permissions = resultMap,
                action = action
            )
        }

        private fun emptyOutput() = Output(
            permissions = emptyMap(),
            action = action
        )
    }

    class EnableBluetooth : ActivityResultContract<Unit, Boolean>() {

        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

        /**
         * Only RESULT_OK counts as enabled; cancelling the prompt gives false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            resultCode == Activity.RESULT_OK
    }

    class OpenAppSettings : ActivityResultContract<String, String>() {
        private var action = ""

        override fun createIntent(context: Context, input: String): Intent {
            // Here this.action is the contract's field; inside the apply block below, this is the
            // Intent, so that assignment sets the intent's action.
            this.action = input
            return Intent().apply {
                this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            }
        }

        /**
         * Ignores resultCode and intent and returns the action stored by createIntent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = action
    }
}
