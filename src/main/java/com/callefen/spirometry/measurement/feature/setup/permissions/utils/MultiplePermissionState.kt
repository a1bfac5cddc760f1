package com.callefen.spirometry.measurement.feature.setup.permissions.utils

import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState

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
): MultiplePermissionsState = com.google.accompanist.permissions.rememberMultiplePermissionsState(permissions, onPermissionsResult)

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
): PermissionState = com.google.accompanist.permissions.rememberPermissionState(permission, onPermissionResult)
