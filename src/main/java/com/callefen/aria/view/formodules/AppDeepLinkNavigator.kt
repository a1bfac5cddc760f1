/*
 * Turns deep-link strings into NavRoute objects for RouteNavigator, or sends other addresses to
 * the browser or an in-app web view. navigateOrWeb chooses by prefix, navigate asks
 * actionUrlToNavigationData for a route, and that method splits the URI into an action name and a
 * data segment, using the extractor helpers for further pieces. Translating some spirometry links
 * also records a selected session in HistorySessionDataSource.
 */
package com.callefen.aria.view.formodules

import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.nav.PatientDataRouteLookup
import com.callefen.aoslib.initializer.AosDevicesActivityRoute
import com.callefen.aria.feature.main.nav.DashboardRoute
import com.callefen.aria.feature.main.nav.MoodQuestionRoute
import com.callefen.aria.feature.main.nav.QuestionRoute
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.aria.feature.spiro.SpirometryOldDetailsRoute
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource
import com.callefen.aria.view.main.FitbitActivityRoute
import com.callefen.chat.chatui.ChatRoute
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.ui.deeplink.DeeplinkAction
import com.callefen.goal.ui.EditGoalRoute
import com.callefen.home.WebViewRoute
import com.callefen.navigation.NavRoute
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.action.attestcare.AttestCareRoute
import com.callefen.reward.action.journal.WriteJournalRoute
import com.callefen.reward.action.video.WatchVideoRoute
import com.callefen.spirometrylib.details.SpirometerSessionDetailsRoute
import com.callefen.spirometrylib.ui.Start2019SpirometryRoute
import com.callefen.todo.all.AllTasksRoute
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implements DeeplinkNavigator to parse deep link URIs and translate them into navigation actions
 */
@Singleton
class AppDeepLinkNavigator @Inject constructor(
    private val questionDataSource: QuestionDataSource,
    private val routeNavigator: RouteNavigator,
    private val historyRepository: HistorySessionDataSource
) : DeepLinkNavigator {

    override fun navigate(actionUri: String): Boolean {
        // Returns false without navigating when no route is found.
        val navDestination = actionUrlToNavigationData(actionUri) ?: return false
        routeNavigator.navigateTo(navDestination)
        return true
    }

    override fun navigateOrWeb(actionUri: String, externalWebBrowser: Boolean): Boolean {
        // Only nvh-prefixed URIs are treated as deep links and return navigate's result; every
        // other branch returns true. http:/ is matched ignoring case, so an https address opens
        // externally only when externalWebBrowser is set and otherwise goes to the WebViewRoute.
        return if (actionUri.startsWith("nvh")) {
            navigate(actionUri)
        } else if (externalWebBrowser || actionUri.startsWith("http:/", true)) {
            routeNavigator.navigateToExternalUrl(actionUri)
            true
        } else {
            routeNavigator.navigateTo(WebViewRoute.routeWith(actionUri))
            true
        }
    }

    /**
     * This function translates from a DeepLink to a navigation route.
     */
    fun actionUrlToNavigationData(actionUri: String): NavRoute? {
        val action = actionUri.substringBefore("?")
        val type = action.substringAfter("action/")
        var actionName = type.substringBefore("/")
        var data = type.substringAfter("/")
        val actionType = DeeplinkAction.fromString(actionName)
        // This when has no else, so every DeeplinkAction value needs a branch here or the code
        // will not compile.
        val fragmentAction: NavRoute? = when (actionType) {
            DeeplinkAction.NO_ACTION -> null
            DeeplinkAction.MANUAL_DATA -> {
                // Reads the segment after the action name from the raw URI; only Height, Weight
                // and Spo2 yield a route.
                actionName = getActionData(actionUri)
                val patientData = PatientData.fromString(actionName)
                when (patientData) {
                    PatientData.Height,
                    PatientData.Weight,
                    PatientData.Spo2 ->
                        PatientDataRouteLookup.routeFor(patientData)
                    else -> null
                }
            }
            DeeplinkAction.SPIROMETRY_DETAIL_2019 -> {
                // getParameter returns everything after the first =, or the whole URI when there
                // is none.
                val sessionId = getParameter(actionUri)
                SpirometerSessionDetailsRoute.routeWith(sessionId)
            }
            DeeplinkAction.TAKE_TEST,
            DeeplinkAction.LUNG_TEST -> Start2019SpirometryRoute
            DeeplinkAction.CHAT -> ChatRoute
            DeeplinkAction.QUESTIONNAIRE -> {
                // A non-integer segment or an unknown id yields null.
                val questionnaireId = data.toIntOrNull()
                questionDataSource.questionnaires.firstOrNull { it.id == questionnaireId }?.let {
                    // Only an internalName of exactly mood opens the mood screen.
                    if (it.internalName == "mood") {
                        MoodQuestionRoute.routeWith(it.id)
                    } else {
                        QuestionRoute.routeWith(it.id)
                    }
                }
            }
            DeeplinkAction.PERIPHERAL -> {
                // Locale.ROOT keeps matching independent of the device language.
                data = getActionData(actionUri).toLowerCase(Locale.ROOT)
                when (data) {
                    "aos" -> AosDevicesActivityRoute
                    "fitbit" -> FitbitActivityRoute
                    else -> null
                }
            }
            DeeplinkAction.REWARD -> {
                // Any other sub-type, including an empty one, opens the journal; attest needs the
                // parameter to equal CC_TALK exactly.
                data = data.toLowerCase(Locale.ROOT)
                when (data) {
                    "video" -> WatchVideoRoute.routeWith(getParameter(actionUri))
                    "attest" -> {
                        if (getParameter(actionUri) == "CC_TALK") {
                            AttestCareRoute
                        } else {
                            null
                        }
                    }
                    else -> WriteJournalRoute
                }
            }
            DeeplinkAction.SPIROMETRY -> {
                if (data == "standard_lung_function_test") {
                    Start2019SpirometryRoute
                } else {
                    // The returned route carries no id, so the session is selected here first,
                    // even if the caller never navigates.
                    val timelineId = getParameter(actionUri)
                    historyRepository.selectSession(timelineId)
                    SpirometryOldDetailsRoute
                }
            }
            DeeplinkAction.GOAL,
            DeeplinkAction.GOALS -> EditGoalRoute
            DeeplinkAction.TASKS -> AllTasksRoute
            DeeplinkAction.SHOW_DASHBOARD -> DashboardRoute

        }
        return fragmentAction
    }


    fun getActionType(actionUri: String): DeeplinkAction {
        // Unlike actionUrlToNavigationData, the query is not stripped, so action/chat?x=1 yields
        // chat?x=1.
        val actionType = actionUri.substringAfter("action/").substringBefore("/")
        return DeeplinkAction.fromString(actionType)
    }

    fun getActionData(actionUri: String): String {
        // For .../action/peripheral/fitbit/extra this returns fitbit; with no slash after the
        // action name it returns that name.
        return actionUri.substringAfter("action/").substringAfter("/").substringBefore("/")
    }

    fun getParameter(actionUri: String): String {
        return actionUri.substringAfter("=")
    }
}
