package com.callefen.spirometry.measurement.feature.setup.permissions.utils

import androidx.compose.runtime.Composable

/**
 * Being extension for the so called [rememberMutableMultiplePermissionsState].
 *
 * @param[permissions] List of [String]s of permissions which are to be requested.
 * @param[onPermissionsResult] Desired function which is triggered after user response towards permissions.
 */
@ExperimentalPermissionsApi
@Composable
fun rememberMultiplePermissionsState(
    permissions: List<String>,
    onPermissionsResult: (Map<String, Boolean>) -> Unit = {}
): MultiplePermissionsState = rememberMutableMultiplePermissionsState(permissions, onPermissionsResult)

/**
 * Being extension for the so called [rememberMutablePermissionState].
 *
 * @param[permission] [String] of permission which is to be requested.
 * @param[onPermissionResult] Desired function which is triggered after user response towards permission.
 */
@ExperimentalPermissionsApi
@Composable
fun rememberPermissionState(
    permission: String,
    onPermissionResult: (Boolean) -> Unit = {}
): PermissionState = rememberMutablePermissionState(permission, onPermissionResult)
