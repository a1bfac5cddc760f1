/*
 * Declares operations the hub code relies on: logins, region sync, launching screens, a user
 * check, and a callback that HubConfigRepository invokes after enabled or admin changes.
 */
package com.callefen.hub.data

import android.app.Activity
import com.callefen.hub.verify.HubLoginCredentials

interface HubDependencies {
    suspend fun loginUser(hubLogin: HubLoginCredentials)

    suspend fun loginUserFromLink(token: String)

    suspend fun syncRegionForcingUs()

    fun launchHome(activity: Activity)

    fun launchStart(activity: Activity)

    fun changedHubUserType(
        userType: HubConfigDataSource.UserType,
        hubEnabled: Boolean,
    )

    fun hasUser(): Boolean
}
