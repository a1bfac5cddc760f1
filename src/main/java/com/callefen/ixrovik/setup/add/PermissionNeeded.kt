/*
 * Names the first unmet requirement a permission check reports, or NONE when every check passes.
 */
package com.callefen.ixrovik.setup.add

enum class PermissionNeeded {
    NONE,
    BACKGROUND_LOCATION,
    LOCATION_PERMISSION,
    LOCATION_DISABLED,
    BLUETOOTH_DISABLED,
    BLUETOOTH_PERMISSION
}
