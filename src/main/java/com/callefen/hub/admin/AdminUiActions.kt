/*
 * Declares the callbacks the hub admin screen invokes, from navigation and code verification to
 * device linking and hub mode changes.
 */
package com.callefen.hub.admin

import android.app.Activity
import com.callefen.hub.admin.data.PhoneNumber

interface AdminUiActions {

    fun back()

    fun verify(code: String)

    fun readDeviceId()

    fun linkUserToDevice(code: String, phone: PhoneNumber)

    fun linkToToken()

    fun changeHubMode(changeTo: Boolean)

    fun enterAppAsAdmin(activity: Activity)
}
