/*
 * Covers edits to the signed-in user's profile through EditProfileActivity, the account view
 * model's phone check, the Compose My profile screen and the data-entry view model. Each test
 * first makes an account and profile with the wizard helpers. The view-based test builds
 * EditProfileActivity from the intent a host activity would start. The phone test records
 * navigation routes by collecting the route navigator's commands. The last two tests read height
 * and weight back from MyProfileActivityViewModel's Complete state. Saves finish asynchronously,
 * so the tests wait with idleUntil or compose.waitUntil before asserting.
 */
package com.callefen.aria.view.profile

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.callefen.action.patientdata.ActionViewModel
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.PatientData
import com.callefen.aria.R
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypePreferred
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.feature.account.AccountViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.idleUntil
import com.callefen.aria.view.launchMain
import com.callefen.aria.view.profile.myprofile.EditProfileActivity
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileFvcTargetTypeFragment
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.host.NavViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer

/** Editing the signed-in user's profile: save stays off until a value changes, then the change is sent and confirmed. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun choosingAnotherSpirometryTargetEnablesSaveAndSavesIt() {
        // An account with a profile must exist so the edit screen has stored values to compare
        // against and save.
        accountWizard().run { createAccount("pat.profile@example.org"); createProfile() }
        // A plain Activity hosts startForResult; the intent recorded on its shadow then builds the
        // real EditProfileActivity, so the extras match what the app sends.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditProfileActivity.startForResult(host, EditProfileActivity.FieldToEdit.FVC_TARGET_TYPE, fadeIn())
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The field passed to startForResult decides which fragment is added under the tag
        // "editField".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("editField") is EditProfileFvcTargetTypeFragment)

        val viewModel = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        val save = activity.findViewById<Button>(R.id.edit_profile_primary_action)
        // Save starts disabled because nothing differs yet from the stored profile.
        assertFalse(save.isEnabled)

        val best = activity.findViewById<Button>(R.id.edit_fvc_target_type_best)
        // The click updates the view model and the buttons synchronously, so the checks below need
        // no wait.
        best.performClick()
        assertEquals(FvcTargetTypePreferred.BEST, viewModel.currentProfile.fvcTargetTypePreferred)
        assertFalse(best.isEnabled)
        assertTrue(save.isEnabled)

        save.performClick()
        // The success container shows only after the save answer arrives, hence the wait.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.success_container).visibility == View.VISIBLE })
    }

    @Test
    fun anEditedPhoneIsSavedOnceTheCodeSentToItIsConfirmed() {
        val wizard = accountWizard()
        wizard.createAccount("pat.phone@example.org")
        wizard.createProfile()
        // The account and navigation view models are taken from the wizard activity's ViewModel
        // store, the one the profile screens use here.
        val account = ViewModelProvider(wizard)[AccountViewModel::class.java]
        val navigator = ViewModelProvider(wizard)[NavViewModel::class.java].routeNavigator
        val routes = mutableListOf<String>()
        // Collecting on Dispatchers.Unconfined records each NavigateTo as soon as it is emitted
        // and ignores other commands. watch is cancelled at the end so the collector stops.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch {
            navigator.command.collect { (it as? NavigationCommand.NavigateTo)?.let { command -> routes += command.route.route } }
        }

        // My profile → phone → send code in edit mode, as the screens pass it on
        account.initTempProfile()
        // The country code string ends in "+46", but the profile check at the end expects only
        // "46" to be stored.
        account.updatePhone("\uD83C\uDDF8\uD83C\uDDEA +46", "701234567")
        account.continueX(editMode = true)
        assertTrue(idleUntil { routes.isNotEmpty() })
        // The route suffix becomes the updateProfile flag: "validatePhone/true" gives true.
        // single() also fails if more than one route was emitted.
        val updateProfile = routes.single().removePrefix("validatePhone/").toBoolean()
        // The offline backend logs the code it sends together with the number; the last four
        // characters of the latest such line are the code.
        val code = ShadowLog.getLogsForTag("AriaOffline").last { "+46701234567" in it.msg }.msg.takeLast(4)

        // A wrong code is tried first: "1111" if the real code is "0000", and "0000" otherwise, so
        // it can never match.
        account.confirmCode(updateProfile, if (code == "0000") "1111" else "0000")
        assertTrue(idleUntil { !account.stateUI.value.loading })
        // A refused code adds no navigation, so only the first route has been recorded.
        assertEquals(1, routes.size)

        account.confirmCode(updateProfile, code)
        // The correct code navigates to "success/true".
        assertTrue(idleUntil { routes.last() == "success/true" })
        watch.cancel()
        // Calling initTempProfile again refreshes currentProfile, which then holds the saved
        // country code and number as separate values.
        account.initTempProfile()
        assertEquals("46" to "701234567", account.currentProfile.phoneCountryCode to account.currentProfile.phoneNumber)
    }

    @Test
    @Config(qualifiers = "h800dp") // the More tab's rows don't scroll; on the default 470dp screen the last rows are 0 px high
    fun anEditedNameIsSavedAndMyProfileShowsIt() {
        // launchMain is given the name, and My profile then shows it joined as "Pat Lee".
        val main = launchMain(name = "Pat" to "Lee")
        compose.onNodeWithTag("bottomNavmore").performClick()
        compose.onNodeWithText(main.getString(R.string.more_menu_my_profile)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Pat Lee").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pat Lee").performClick()
        // The name editor is found through its two text fields, first name and last name,
        // identified by their set-text action.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }

        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Kim")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Berg")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the success screen's sound
        // Continue saves the name; My profile then shows "Kim Berg".
        compose.onNodeWithText(main.getString(com.callefen.common.ui.R.string.continue1)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kim Berg").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theHeightAndWeightEnteredInTheWizardAreMyProfilesManualData() {
        accountWizard().run {
            createAccount("pat.tall@example.org")
            ViewModelProvider(this)[CreateAccountPersonalInformationViewModel::class.java].run {
                // The height and weight are entered in imperial units, 5 ft 8 in and 150 lb, so
                // the manual data keeps imperial as the chosen unit type for both.
                updateHeightImperial(5, 8)
                updateWeight(150.0, metricWeight = false)
            }
            createProfile()
        }
        val myProfile = appViewModel<MyProfileActivityViewModel>()
        val complete = { myProfile.stateUI.value as? MyProfileActivityViewModel.UiState.Complete }
        // heightPresent becomes true only once Complete carries the loaded profile; until then the
        // safe cast and null checks keep the wait going.
        assertTrue(idleUntil { complete()?.manualData?.heightPresent == true })
        val manualData = complete()!!.manualData
        // The values come back as floats, unchanged from what was entered.
        assertEquals(listOf(5f, 8f, 150f), listOf(manualData.heightInFeet, manualData.heightInInch, manualData.weightInLb))
        assertFalse(manualData.heightUnitsTypeMetric || manualData.weightUnitsTypeMetric)
    }

    @Test
    fun aHeightChangedFromMyProfilesPickerIsReadBackInBothUnits() {
        accountWizard().run { createAccount("pat.taller@example.org"); createProfile() }
        val entry = appViewModel<ActionViewModel>()
        // 180 cm is saved through the same path the My profile height picker uses, with
        // saveToServer set so that the profile is updated.
        entry.saveData(CurrentValues(180.0, com.callefen.translation.R.string.cm), entry.factory.make(PatientData.Height), saveToServer = true)
        // Waiting for continueButtonLoading to clear lets the save finish before the profile is
        // read.
        assertTrue(idleUntil { !entry.stateUI.value.continueButtonLoading })
        val myProfile = appViewModel<MyProfileActivityViewModel>()
        val complete = { myProfile.stateUI.value as? MyProfileActivityViewModel.UiState.Complete }
        assertTrue(idleUntil { complete()?.manualData?.heightPresent == true })
        val manualData = complete()!!.manualData
        // 180 cm is 180 / 2.54 ≈ 70.9 in, which the assertion expects rounded to 5 ft 11 in.
        assertEquals(listOf(180f, 5f, 11f), listOf(manualData.heightInCm, manualData.heightInFeet, manualData.heightInInch))
        assertTrue(manualData.heightUnitsTypeMetric)
    }
}
