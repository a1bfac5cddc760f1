/*
 * Result of checkPermissions; NONE means every check passed.
 */
package com.callefen.aos.sync.util.ext

enum class ActionNeeded {
    NONE,
    BACKGROUND_LOCATION,
    LOCATION_PERMISSION,
    LOCATION_DISABLED,
    BLUETOOTH_DISABLED,
    BLUETOOTH_PERMISSION,
}
