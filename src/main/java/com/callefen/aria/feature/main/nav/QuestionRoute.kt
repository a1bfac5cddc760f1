/*
 * Declares two navigation destinations, a full-screen slide-up questionnaire and an unanimated
 * mood questionnaire, that share one composable body keyed by an integer questionnaire id. Each
 * route object registers a pattern with a {questionnaireId} placeholder, and routeWith returns a
 * delegating copy whose route has the id filled in for navigating. The shared body takes the
 * activity-scoped MainViewModel, so the questionnaire's external questions and its exit notice
 * reach the main screen.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.aria.view.main.MainViewModel
import com.callefen.navigation.NavRoute
import com.callefen.question.ui.QuestionComponent
import kotlinx.coroutines.launch

/**
 * A questionnaire, full screen; questions answered outside it go through the main screen's
 * question launcher, and leaving it tells the main screen the questionnaire was exited.
 */
object QuestionRoute : NavRoute {
    private const val QUESTIONNAIRE_ID = "questionnaireId"
    override val route = "question/{$QUESTIONNAIRE_ID}"
    override val arguments = listOf(navArgument(QUESTIONNAIRE_ID) { type = NavType.IntType })
    override val animation = NavRoute.Animation.SLIDE_UP

    /**
     * Delegation keeps the object's arguments, animation and Content and changes only route:
     * routeWith(7) gives "question/7", which matches "question/{questionnaireId}".
     */
    fun routeWith(questionnaireId: Int): NavRoute = object : NavRoute by QuestionRoute {
        override val route = "question/$questionnaireId"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        // A null bundle yields questionnaire id 0.
        QuestionnaireContent(navController, args?.getInt(QUESTIONNAIRE_ID) ?: 0)
    }
}

/**
 * The mood questionnaire, shown as a bottom sheet.
 */
object MoodQuestionRoute : NavRoute {
    private const val QUESTIONNAIRE_ID = "questionnaireId"
    override val route = "moodQuestion/{$QUESTIONNAIRE_ID}"
    override val arguments = listOf(navArgument(QUESTIONNAIRE_ID) { type = NavType.IntType })
    override val animation = NavRoute.Animation.NONE

    /**
     * Same scheme as QuestionRoute: routeWith(3) gives "moodQuestion/3".
     */
    fun routeWith(questionnaireId: Int): NavRoute = object : NavRoute by MoodQuestionRoute {
        override val route = "moodQuestion/$questionnaireId"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        QuestionnaireContent(navController, args?.getInt(QUESTIONNAIRE_ID) ?: 0)
    }
}

@Composable
private fun QuestionnaireContent(navController: NavController, questionnaireId: Int) {
    // Scoped to the hosting activity, not the back-stack entry, so this is the main screen's own
    // instance; the cast fails if the context is not a ComponentActivity.
    val mainViewModel: MainViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    // On exit the screen is popped first, then questionnaireExited runs in the view model's scope,
    // so it keeps running after this composable leaves the composition.
    QuestionComponent(
        questionnaireId = questionnaireId,
        externalQuestionLauncher = mainViewModel.questionLauncher,
        onExit = {
            navController.popBackStack()
            mainViewModel.viewModelScope.launch { mainViewModel.questionnaireExited() }
        },
    )
}
