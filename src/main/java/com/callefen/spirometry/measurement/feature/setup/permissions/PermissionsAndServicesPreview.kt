/*
 * Shows the permissions dialog with the Bluetooth access title, description and icon so it can be
 * previewed; its button does nothing.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions

import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.R

/**
 * Preview body: the Bluetooth dialog with a no-op button.
 */
@Composable
internal fun PermissionsAndServicesPreview() {
    PermissionsAndServicesDialog(
        titleRes = R.string.bluetooth_access_needed,
        descriptionRes = R.string.bluetooth_permission_with_description,
        iconRes = R.drawable.ic_enable_bt,
        buttonText = R.string.continue1,
        onClick = {}
    )
}
