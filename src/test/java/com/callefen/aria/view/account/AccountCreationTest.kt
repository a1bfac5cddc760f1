package com.callefen.aria.view.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.callefen.aria.R
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.aria.view.account.create.fragments.CountryPickerFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountNameFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel
import com.callefen.aria.view.account.create.fragments.EthnicityDialogFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account wizard: its pages follow the launch type, and each step holds its own rules. */
@RunWith(RobolectricTestRunner::class)
class AccountCreationTest {

    private fun wizard(launchType: CreateAccountLauncherType, field: FieldToEdit = FieldToEdit.NAME): CreateAccountActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreateAccountActivity.start(host, fadeIn(), launchType = launchType, fieldToEdit = field)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CreateAccountActivity::class.java, intent).setup().get()
    }

    private fun CreateAccountActivity.pages(): List<Class<*>> {
        val adapter = findViewById<ViewPager>(R.id.create_account_viewpager).adapter!!
        return (0 until adapter.count).map { (adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(it).javaClass }
    }

    @Test
    fun newAccountStartsWithTheCountryAndTheEmailStepWaitsForBothFields() {
        val activity = wizard(CreateAccountLauncherType.CREATE_ACCOUNT)
        assertEquals(CountryPickerFragment::class.java, activity.pages().first())

        val email = ViewModelProvider(activity)[CreateAccountEmailViewModel::class.java]
        email.onEmailChange("pat@example.org")
        assertFalse(email.observeUiModel.value!!.enabled)
        email.onPasswordChange("secret-1")
        assertTrue(email.observeUiModel.value!!.enabled)
        email.onEmailChange("")
        assertFalse(email.observeUiModel.value!!.enabled)
    }

    @Test
    fun editingTheNameShowsThatPageThenSuccessAndBackOnTheFirstPageCloses() {
        val activity = wizard(CreateAccountLauncherType.EDIT_FIELD, FieldToEdit.NAME)
        assertEquals(listOf(CreateAccountNameFragment::class.java, CreateAccountSuccessFragment::class.java), activity.pages())

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEthnicityPickedInTheDialogGoesToTheProfile() {
        val activity = wizard(CreateAccountLauncherType.EDIT_FIELD, FieldToEdit.ETHNICITY)
        activity.findViewById<View>(R.id.account_edittext_ethnicity).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("custom") as EthnicityDialogFragment
        dialog.requireView().findViewById<RadioButton>(R.id.radioEthnicitySouthEastAsian).performClick()
        dialog.requireView().findViewById<View>(R.id.loading_button).performClick()
        val personal = ViewModelProvider(activity)[CreateAccountPersonalInformationViewModel::class.java]
        assertEquals("ethnicity_south_east_asian", personal.observeUiModel.value!!.profile.ethnicity)
    }
}
