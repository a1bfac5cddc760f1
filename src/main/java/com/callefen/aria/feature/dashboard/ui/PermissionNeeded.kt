/*
 * Says whether location permission or enabled location is still required.
 */
package com.callefen.aria.feature.dashboard.ui

enum class PermissionNeeded {
    NONE,
    LOCATION_PERMISSION,
    LOCATION_DISABLED
}
