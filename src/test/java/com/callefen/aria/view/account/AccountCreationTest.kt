/*
 * Drives CreateAccountActivity the way the welcome screen opens it: a plain host activity starts
 * it, and the intent the host would have started is replayed. Some tests read the pager's pages or
 * call the step view models directly. wizardPage goes through the real country and provider-code
 * pages, with the share-code lookup answered offline, and returns the page asked for. The last
 * test makes an account, signs in from the welcome screen and checks that a launcher start reaches
 * the main screen. Datadog, which starts when a country is picked, is stopped after each test.
 */
package com.callefen.aria.view.account

import android.app.Activity
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.callefen.aria.R
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.aria.view.account.create.fragments.CountryPickerFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountNameFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountSuccessFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneFragment
import com.callefen.aria.view.account.create.fragments.EthnicityDialogFragment
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.login.LoginViewModel
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.nextEvent
import com.callefen.aria.view.startFromLauncher
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.offline.offlineAnswer
import com.datadog.android.Datadog
import org.junit.After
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

    /**
     * The host only gives start() its context. The intent start() issued is taken from the host's
     * shadow and used to build the wizard, so the launch type and field reach it in the same
     * extras the app would set.
     */
    private fun wizard(launchType: CreateAccountLauncherType, field: FieldToEdit = FieldToEdit.NAME): CreateAccountActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreateAccountActivity.start(host, fadeIn(), launchType = launchType, fieldToEdit = field)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CreateAccountActivity::class.java, intent).setup().get()
    }

    /**
     * Lists the class of each page the adapter returns, in pager order; the cast requires the
     * adapter to be a FragmentStatePagerAdapter.
     */
    private fun CreateAccountActivity.pages(): List<Class<*>> {
        val adapter = findViewById<ViewPager>(R.id.create_account_viewpager).adapter!!
        return (0 until adapter.count).map { (adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(it).javaClass }
    }

    /** Picking a country starts Datadog on that test's application; it outlives the test. */
    @After
    fun stopDatadog() = Datadog.stopInstance()

    /**
     * Each wizard button wraps an inner loading_button; the click is sent to that inner view
     * inside the given button id.
     */
    private fun View.tap(button: Int) = findViewById<View>(button).findViewById<View>(R.id.loading_button).performClick()

    /** The wizard as the welcome screen opens it, the United Kingdom and a care team's code entered on their pages; the page of type [T]. */
    private inline fun <reified T : Fragment> wizardPage(): View {
        offlineAnswer("/services/patient-hub/portal/share_code/care-1", """{"site":{"long_name":"Care team"}}""")
        val activity = wizard(CreateAccountLauncherType.CREATE_ACCOUNT)
        val countries = activity.findViewById<Spinner>(R.id.spinnerRegion)
        // Waits until the region list holds more than one entry, because index 1 is selected next.
        assertTrue(idleUntil { (countries.adapter?.count ?: 0) > 1 })
        countries.setSelection(1)
        // Idles so that the selection is handled before the continue button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.tap(R.id.country_selected_button)
        activity.findViewById<EditText>(R.id.create_account_provider_code).setText("CARE-1")
        activity.window.decorView.tap(R.id.provider_code_primary_button)
        // A page of type T can be in the fragment manager before it has a view; waiting for the
        // view keeps requireView below from throwing, and single also requires exactly one such
        // fragment.
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is T && it.view != null } })
        return activity.supportFragmentManager.fragments.single { it is T }.requireView()
    }

    @Test
    fun newAccountStartsWithTheCountryAndTheEmailStepWaitsForBothFields() {
        val activity = wizard(CreateAccountLauncherType.CREATE_ACCOUNT)
        // The country picker is the first page for a new account.
        assertEquals(CountryPickerFragment::class.java, activity.pages().first())

        val email = ViewModelProvider(activity)[CreateAccountEmailViewModel::class.java]
        email.onEmailChange("pat@example.org")
        // Continue is enabled only while both fields are filled: the email alone leaves it off,
        // adding a password turns it on, and clearing the email turns it off again.
        assertFalse(email.observeUiModel.value!!.enabled)
        email.onPasswordChange("secret-1")
        assertTrue(email.observeUiModel.value!!.enabled)
        email.onEmailChange("")
        assertFalse(email.observeUiModel.value!!.enabled)
    }

    @Test
    fun theEmailPageShowsItsHintsHidesThePasswordAndDrawsContinue() {
        val page = wizardPage<CreateAccountEmailFragment>()
        val password = page.findViewById<EditText>(R.id.editTextPasswordCreateAccount)
        assertEquals(page.context.getString(R.string.email_address), page.findViewById<EditText>(R.id.editTextEmailCreateAccount).hint.toString())
        assertEquals(page.context.getString(R.string.password), password.hint.toString())
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        val button = page.findViewById<View>(R.id.email_primary_button).findViewById<Button>(R.id.loading_button)
        assertEquals(page.context.getString(R.string.continue_button), button.text.toString())
        // Shown, with a non-zero size and a background: the button is actually laid out and drawn,
        // not just present in the view tree.
        assertTrue(button.isShown && button.width > 0 && button.height > 0 && button.background != null)
    }

    @Test
    fun thePersonalDataPageShowsOnlyTheHeightFieldsOfTheUnitsChosen() {
        val page = wizardPage<CreateAccountPersonalInformationFragment>()
        val units = page.findViewById<CheckBox>(R.id.height_cm_in_checkbox)
        val fields = listOf(R.id.account_height_cm_edittext, R.id.account_height_ft_edittext, R.id.account_height_in_edittext)
            .map { page.findViewById<EditText>(it) }
        // Two clicks toggle the units twice, so both the metric and the imperial state are
        // checked, whatever the starting state.
        repeat(2) {
            units.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val metric = units.isChecked
            // Checked means centimetres: only the cm field is shown and sized; unchecked shows
            // only the feet and inches fields.
            assertEquals(listOf(metric, !metric, !metric), fields.map { it.isShown && it.width > 0 && it.height > 0 })
        }
    }

    @Test
    fun thePhonePageShowsTheCountryCodeWithOnePlus() {
        val page = wizardPage<CreateAccountPhoneFragment>()
        // The United Kingdom, chosen in wizardPage, must give its flag and +44 with a single plus
        // sign.
        assertEquals("🇬🇧 +44", (page.findViewById<Spinner>(R.id.phoneCodeSpinner).selectedView as TextView).text.toString())
    }

    @Test
    fun doneOnTheKeyboardWithNoPhoneNumberStaysOnThePhonePage() {
        val page = wizardPage<CreateAccountPhoneFragment>()
        val pager = page.rootView.findViewById<ViewPager>(R.id.create_account_viewpager)
        val adapter = pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter
        // The phone page is found by its class, so the test does not depend on its index in the
        // pager.
        val phonePage = (0 until adapter.count).first { adapter.getItem(it) is CreateAccountPhoneFragment }
        pager.currentItem = phonePage
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.create_account_number).onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        // With no number entered, Done on the keyboard must leave the pager on the phone page.
        assertEquals(phonePage, pager.currentItem)
    }

    @Test
    fun theSmsCodeTypedDigitByDigitFillsTheBoxesFromLeftToRight() {
        val page = wizardPage<CreateAccountValidatePhoneFragment>()
        val boxes = listOf(R.id.codeFirstChar, R.id.codeSecondChar, R.id.codeThirdChar, R.id.codeFourthChar)
            .map { page.findViewById<EditText>(it) }
        boxes.first().requestFocus()
        "4821".forEach { (page.findFocus() as EditText).append(it.toString()) }
        assertEquals(listOf("4", "8", "2", "1"), boxes.map { it.text.toString() })
        // The boxes must also sit on one row, each ending at or before the next one starts.
        assertTrue(boxes.zipWithNext().all { (left, right) -> left.right <= right.left && left.top == right.top })
    }

    @Test
    fun editingTheNameShowsThatPageThenSuccessAndBackOnTheFirstPageCloses() {
        val activity = wizard(CreateAccountLauncherType.EDIT_FIELD, FieldToEdit.NAME)
        // Editing a field shows only that field's page followed by the success page.
        assertEquals(listOf(CreateAccountNameFragment::class.java, CreateAccountSuccessFragment::class.java), activity.pages())

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the first page finishes the activity instead of paging back.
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
        // The choice made in the dialog is stored as the key ethnicity_south_east_asian on the
        // profile held by the activity-scoped personal-information view model.
        assertEquals("ethnicity_south_east_asian", personal.observeUiModel.value!!.profile.ethnicity)
    }

    @Test
    fun aNewAccountSignsInToTheMainScreenAndARestartStaysSignedIn() {
        // The care team's share code is server content; the account, its token and profile come from the backend's sign-in service.
        offlineAnswer("/services/patient-hub/portal/share_code/CARE-1", """{"site":{"long_name":"Care team"}}""")
        val activity = wizard(CreateAccountLauncherType.CREATE_ACCOUNT)
        val code = ViewModelProvider(activity)[CreateAccountProviderCodeViewModel::class.java]
        // The provider code check must emit Success before the account is made on the backend and
        // signed in.
        assertTrue(nextEvent(code.observeUiEvent) { code.checkProviderCode("CARE-1") } is CreateAccountProviderCodeViewModel.UiEvent.Success)
        activity.createAccount("new.user@example.org")
        ViewModelProvider(activity)[CreateAccountNameViewModel::class.java].updateName("Pat", "Lee")
        // The name and phone are staged on their view models, and createProfile then builds the
        // profile from them.
        ViewModelProvider(activity)[CreateAccountPhoneViewModel::class.java].run { onPhoneCountryCodeChange("46"); onPhoneChange("701234567") }
        activity.createProfile()

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = ViewModelProvider(welcome)[LoginViewModel::class.java]
        // Sign-in is attempted only after the regions have been received.
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.RegionsReceived })
        login.onSignInClick("new.user@example.org", "secret-1")
        assertTrue(idleUntil { login.stateUi.value is LoginViewModel.UiState.Success })

        // A fresh launcher start passes through the splash to MainActivity, so the sign-in must
        // survive a restart.
        assertEquals(MainActivity::class.java.name, startFromLauncher().second)
    }
}
