/*
 * Covers the main screen's bottom navigation, the plus menu's items and app flows that launch
 * MainActivity. The view-model tests share one RouteNavigator on Dispatchers.Unconfined and idle
 * the main looper after each step. The screen tests start from launchMain or an account wizard and
 * use an empty compose rule, so the assertions reach whatever Compose content the launched
 * activity shows. Questions is an in-memory QuestionDataSource that begins in the given state and
 * records each reload request.
 */
package com.callefen.aria.feature.main

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.R
import com.callefen.aria.feature.main.bottom.BottomNavItem
import com.callefen.aria.feature.main.menu.MainMenuDialogViewModel
import com.callefen.aria.feature.main.nav.DashboardRoute
import com.callefen.aria.feature.main.nav.HistoryRoute
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.aria.view.launchMain
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.createProfile
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.nextStartedActivity
import com.callefen.aria.view.settings.FitbitSettingsActivity
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import com.callefen.question.QuestionnaireDataSource.DataRequest
import com.callefen.question.model.Questionnaire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val navigator = RouteNavigator(Dispatchers.Unconfined)

    private class Questions(first: DataRequest<List<Questionnaire>>, override val questionnaires: List<Questionnaire>) : QuestionDataSource {
        val reloads = mutableListOf<Boolean>()
        override val observeQuestionnaires = MutableStateFlow(first)
        // Records showLoading instead of reloading, so observeQuestionnaires keeps its first
        // value.
        override suspend fun updateQuestionnaires(showLoading: Boolean) { reloads += showLoading }
        override fun questionnaireUi(questionnaireId: Int, exit: () -> Unit): @Composable () -> Unit = {}
    }

    @Test
    fun tabsAreSelectedWhenOpenedAndThePlusButtonOpensTheMenuWithoutSelectingIt() {
        val model = MainNavViewModel(navigator)
        model.nav(BottomNavItem.Dashboard)
        // Plus opens the menu without changing the selection, so Dashboard stays selected.
        model.nav(BottomNavItem.Plus)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomNavItem.Dashboard, model.selectedItemState.value)

        // A tab change sent through the navigator, not the model, still updates the model's
        // selected item.
        navigator.navigateTab(HistoryRoute)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NavigationCommand.Tab(HistoryRoute), navigator.command.value)
        assertEquals(BottomNavItem.History, model.selectedItemState.value)
        assertEquals(DashboardRoute, BottomNavItem.Dashboard.route)
    }

    @Test
    fun theMenuOffersEachQuestionnaireAndReloadsThemAfterAFirstFailure() {
        val questions = Questions(
            DataRequest.Error(RuntimeException("offline")),
            listOf(Questionnaire(title = "Mood", id = 7, internalName = "mood"), Questionnaire(title = "CAT", id = 3)),
        )
        val model = MainMenuDialogViewModel(questions, navigator)
        // Starting the model while the first state is an Error triggers one reload, with
        // showLoading true.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), questions.reloads)

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Items 1 to 3 are the two questionnaires in the given order, then the manual-data entry.
        // The one with internalName mood routes to moodQuestion/7, and the other routes to
        // question/3.
        val items = model.menuItems(context, loading = false)
        assertEquals(
            listOf("moodQuestion/7", "question/3", "manualData"),
            items.subList(1, 4).map { it.route.route }
        )
        // The first item is a loading indicator, and the last item dismisses the menu.
        assertEquals(listOf(true, false), listOf(items.first().isLoadingIndicator, items.last().isLoadingIndicator))
        assertEquals(true, items.last().dismissing)
        // With loading true the menu holds four items.
        assertEquals(4, model.menuItems(context, loading = true).size)
    }

    @Test
    fun thePlusMenuShowsItsEntriesAndOpensTheOneClicked() {
        val main = launchMain()
        compose.onNodeWithTag("bottomNavplus").performClick()
        // The manual-data entry must be displayed before it is clicked.
        compose.onNodeWithTag("manualData").assertIsDisplayed().performClick()
        // Opening manual data shows a screen that contains the heart-rate label.
        compose.onNodeWithText(main.getString(R.string.heart_rate)).assertExists()
    }

    @Test
    @Config(qualifiers = "h800dp") // the More tab's rows don't scroll; on the default 470dp screen the last rows are 0 px high
    fun theMoreTabOpensTheDebugMenuWithTheFeatureFlags() {
        val main = launchMain()
        compose.onNodeWithTag("bottomNavmore").performClick()
        compose.onNodeWithText(main.getString(R.string.debug_menu)).performClick()
        compose.onNodeWithText("Enable Fake chat").assertExists()
    }

    @Test
    fun aLinkTheMainScreenIsStartedWithOpensItsScreen() {
        // An account with a profile is created before MainActivity starts.
        accountWizard().run { createAccount("pat.deeplink@example.org"); createProfile() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainActivity.start(host, fadeIn(), uri = "nvh://action/peripheral/fitbit")
        // The intent that start issued from host is taken from the host's shadow and used to build
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The link MainActivity was started with makes it start FitbitSettingsActivity next.
        assertEquals(FitbitSettingsActivity::class.java.name, nextStartedActivity(main)?.component?.className)
    }
}
