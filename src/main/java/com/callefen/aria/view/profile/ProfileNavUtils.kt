/*
 * Shared helpers that open profile-editing screens from any Activity, each starting the next
 * screen with the slideInRight transition.
 */
package com.callefen.aria.view.profile

import android.app.Activity
import com.callefen.aria.domain.ext.slideInRight
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.aria.view.profile.myprofile.EditProfileActivity

object ProfileNavUtils {

    /**
     * Opens CreateAccountActivity in EDIT_FIELD mode for the chosen field; this FieldToEdit is the
     * account-creation type, not the one nested in EditProfileActivity.
     */
    fun profileFieldClicked(activity: Activity, fieldToEdit: FieldToEdit) {
        CreateAccountActivity.start(
            activity,
            slideInRight(),
            0,
            false,
            CreateAccountLauncherType.EDIT_FIELD,
            fieldToEdit = fieldToEdit,
        )
    }

    fun profileEditClicked(activity: Activity, fieldToEdit: EditProfileActivity.FieldToEdit) {
        EditProfileActivity.startForResult(
            activity,
            fieldToEdit,
            slideInRight()
        )
    }
}
