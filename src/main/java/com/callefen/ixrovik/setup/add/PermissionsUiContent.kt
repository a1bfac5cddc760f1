package com.callefen.ixrovik.setup.add

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton

/**
 * Explains the permission or setting that pairing needs and asks for it. A permission the user has
 * denied for good is remembered in shared preferences; from then on the button opens the app's
 * settings page instead of asking again.
 */
@Composable
internal fun PermissionsUiContent(viewModel: PermissionsViewModel) {
    val state by viewModel.eventState.collectAsState()
    val context = LocalContext.current
    val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    val needed = state.permissionRequired
    val deniedKey = when (needed) {
        PermissionNeeded.BLUETOOTH_PERMISSION -> PermissionsViewModel.BLUETOOTH_PERMISSION_PERMANENTLY_DENIED_KEY
        PermissionNeeded.LOCATION_PERMISSION, PermissionNeeded.BACKGROUND_LOCATION ->
            PermissionsViewModel.LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY
        else -> null
    }
    val denied = deniedKey != null && viewModel.getBooleanKeyFromSharedPreferences(prefs, deniedKey)

    BackHandler {
        viewModel.denyPermissionRequest()
        viewModel.back()
    }

    val onResult: (Boolean) -> Unit = { granted ->
        if (granted) {
            viewModel.back()
        } else {
            val activity = context.findActivity()
            val permanent = activity != null &&
                permissionsFor(needed).none { activity.shouldShowRequestPermissionRationale(it) }
            if (permanent) deniedKey?.let { viewModel.setBooleanForSharedPreferences(prefs, it, true) }
            viewModel.denyPermissionRequest()
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> onResult(results.values.all { it }) }
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { viewModel.back() }

    val (title, reason, image) = when (needed) {
        PermissionNeeded.LOCATION_DISABLED ->
            Triple(R.string.location_settings_title, R.string.location_setting_reason, R.drawable.ic_location_permission_big)
        PermissionNeeded.LOCATION_PERMISSION -> if (denied)
            Triple(R.string.location_permission_denied_title, R.string.location_permission_denied_reason, R.drawable.ic_location_permission_disabled_big)
        else Triple(R.string.location_permission_title, R.string.location_permission_reason, R.drawable.ic_location_permission_big)
        PermissionNeeded.BACKGROUND_LOCATION -> if (denied)
            Triple(R.string.aos_background_permission_denied_title, R.string.aos_background_permission_denied_reason, R.drawable.ic_background_location_permission_disabled_big)
        else Triple(R.string.aos_background_permission_title, R.string.aos_background_permission_reason, R.drawable.ic_background_location_permission_big)
        PermissionNeeded.BLUETOOTH_PERMISSION -> if (denied)
            Triple(R.string.android_permission_nearby_denied_title, R.string.android_permission_nearby_denied_reason, R.drawable.ic_bluetooth_permission_disabled_big)
        else Triple(R.string.android_permission_nearby_title, R.string.android_permission_nearby_reason, R.drawable.ic_bluetooth_permission_big)
        PermissionNeeded.BLUETOOTH_DISABLED, PermissionNeeded.NONE ->
            Triple(R.string.bluetooth_access_needed, R.string.bluetooth_permission_with_description, R.drawable.ic_bluetooth_permission_big)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(stringResource(title), textAlign = TextAlign.Center, style = AppTheme.typography.h2.medium)
        Image(painterResource(image), contentDescription = null)
        Text(stringResource(reason), textAlign = TextAlign.Center, style = AppTheme.typography.h4.reg)
        PrimaryButton(
            onClick = viewModel.an.logClick("permissionContinue") {
                viewModel.requestPermission()
                when {
                    denied -> settingsLauncher.launch(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    )
                    needed == PermissionNeeded.LOCATION_DISABLED ->
                        settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    needed == PermissionNeeded.BLUETOOTH_DISABLED ->
                        settingsLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    needed == PermissionNeeded.NONE -> viewModel.back()
                    else -> permissionLauncher.launch(permissionsFor(needed))
                }
            },
            modifier = Modifier.width(200.dp),
        ) {
            Text(stringResource(R.string.continue1))
        }
    }
}

private fun permissionsFor(needed: PermissionNeeded): Array<String> = when (needed) {
    PermissionNeeded.LOCATION_PERMISSION -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    PermissionNeeded.BACKGROUND_LOCATION -> arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    else -> arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

private const val PREFERENCES = "ixrovik_permissions"
