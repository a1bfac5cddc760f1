package com.callefen.aria.view.profile

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypePreferred
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.profile.myprofile.EditProfileActivity
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileFvcTargetTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing the signed-in user's profile: save stays off until a value changes, then the change is sent and confirmed. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    @Test
    fun choosingAnotherSpirometryTargetEnablesSaveAndSavesIt() {
        accountWizard().run { createAccount("pat.profile@example.org"); createProfile() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditProfileActivity.startForResult(host, EditProfileActivity.FieldToEdit.FVC_TARGET_TYPE, fadeIn())
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("editField") is EditProfileFvcTargetTypeFragment)

        val viewModel = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        val save = activity.findViewById<Button>(R.id.edit_profile_primary_action)
        assertFalse(save.isEnabled)

        val best = activity.findViewById<Button>(R.id.edit_fvc_target_type_best)
        best.performClick()
        assertEquals(FvcTargetTypePreferred.BEST, viewModel.currentProfile.fvcTargetTypePreferred)
        assertFalse(best.isEnabled)
        assertTrue(save.isEnabled)

        save.performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.success_container).visibility == View.VISIBLE })
    }
}
