/*
 * Declares hub configuration storage, an admin flag and connectivity, with default methods that
 * derive edit rights and a user type from the enabled flag and admin.
 */
package com.callefen.hub.data

import timber.log.Timber

interface HubConfigDataSource {

    suspend fun isEnabled(): Boolean

    suspend fun setEnable(setTo: Boolean)

    suspend fun readDeviceId(): String

    suspend fun saveDeviceId(deviceID: String)

    fun hasConnection(): Boolean

    var admin: Boolean

    /**
     * Editing is refused only when the hub is enabled and admin is false.
     */
    suspend fun canEdit(): Boolean = !(isEnabled() && !admin)

    /**
     * Hub is enabled, but admin is not.
     */
    suspend fun hubEnabledAdminDisabled(): Boolean =
        if (admin) false else isEnabled()

    enum class UserType(val nameForAnalytics: String) {
        Hub("hub"),
        HubAdmin("hubAdmin"),
        Home("home")
    }

    suspend fun userType(): UserType {
        // Admin alone, with the hub disabled, yields Home.
        val user = if (admin && isEnabled()) UserType.HubAdmin
        else if (isEnabled()) UserType.Hub
        else UserType.Home

        Timber.d("admin: $admin, hubMode: ${isEnabled()}, user: $user")
        return user
    }
}
