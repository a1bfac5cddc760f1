/*
 * Backs the main menu dialog by turning the questionnaire data source into a list of MainMenuItem
 * entries and sending clicks to RouteNavigator. On creation it looks once at the current
 * questionnaire state and asks for a reload if that state is an error. The loading flow and
 * menuItems are meant to be used together: the loading flag decides whether questionnaire entries
 * appear, and the fixed entries are always added. onNavigationClick runs an item's beforeStart
 * hook and then navigates, replacing or pushing depending on the item.
 */
package com.callefen.aria.feature.main.menu

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.action.manual.ManualDataRoute
import com.callefen.aria.R
import com.callefen.aria.feature.main.nav.MoodQuestionRoute
import com.callefen.aria.feature.main.nav.QuestionRoute
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.navigation.EmptyRoute
import com.callefen.navigation.RouteNavigator
import com.callefen.question.QuestionnaireDataSource
import com.callefen.question.model.Questionnaire
import com.callefen.question.model.QuestionnaireStyle
import com.callefen.spirometrylib.ui.Start2019SpirometryRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainMenuDialogViewModel @Inject constructor(
    private val questionDataSource: QuestionDataSource,
    private val routeNavigator: RouteNavigator
) : ViewModel() {

    /**
     * menuItems does not read this flow itself. The caller passes the current loading value in as
     * a parameter.
     */
    val loading: Flow<Boolean> =
        questionDataSource.observeQuestionnaires.map { it.isLoading }

    /**
     * The getter reads the data source on every access, so menuItems uses the list as it stands
     * when called, not a snapshot taken when the view model was built.
     */
    private val questionnaires: List<Questionnaire>
        get() = questionDataSource.questionnaires

    init {
        // Only the first emission is checked. Errors that arrive later on the flow do not trigger
        // a reload from here.
        viewModelScope.launch {
            // Reload questionnaires when the first emission is an error; force it if nothing was loaded before.
            when (val data = questionDataSource.observeQuestionnaires.first()) {
                is QuestionnaireDataSource.DataRequest.Error -> {
                    if (data.previous == null) {
                        Timber.d("no questionnaires yet, reload them")
                        questionDataSource.updateQuestionnaires(showLoading = true)
                    } else {
                        Timber.d("update anyway")
                        questionDataSource.updateQuestionnaires(showLoading = false)
                    }
                }

                else -> Unit
            }
        }
    }

    fun onExit() {
        routeNavigator.navigateUp()
    }

    fun onNavigationClick(menuItem: MainMenuItem) {
        // beforeStart runs before navigating. Questionnaire items use it to report the start to
        // analytics; other items keep the empty default.
        menuItem.beforeStart()
        // Every item from menuItems sets isReplacing to true, except the loading indicator and the
        // close item.
        if (menuItem.isReplacing) {
            routeNavigator.navigateToReplacing(menuItem.route)
        } else {
            routeNavigator.navigateTo(menuItem.route)
        }
    }

    /**
     * Builds a new list on each call, in a fixed order: loading indicator, questionnaires, manual
     * data, lung test, close. With two questionnaires, loading=false gives 6 items and
     * loading=true gives 4.
     */
    fun menuItems(context: Context, loading: Boolean): List<MainMenuItem> {
        val list = mutableListOf<MainMenuItem>()
        // This item is added whether or not loading is true. It has no questionnaire, and the flag
        // marks it for the UI.
        list.add(
            MainMenuItem(
                route = EmptyRoute,
                isLoadingIndicator = true,
            )
        )
        if (!loading) {
            questionnaires.forEach { questionnaire ->
                val routeQuestion = when (questionnaire.internalName) {
                    "mood" -> MoodQuestionRoute.routeWith(questionnaire.id)
                    else -> QuestionRoute.routeWith(questionnaire.id)
                }
                list.add(
                    MainMenuItem(
                        route = routeQuestion,
                        questionnaire = questionnaire,
                        isReplacing = true
                    ) {
                        AnalyticsHelper.questionnaireStart(questionnaire.id.toString())
                    }
                )
            }
        }
        // The Questionnaires here are built locally just to carry a display title and icon. Unlike
        // the lung-test item below, this one sets clearAfterClick to false.
        list.add(
            MainMenuItem(
                route = ManualDataRoute,
                questionnaire = Questionnaire(
                    title = context.getString(R.string.menu_title_manual_data),
                    style = QuestionnaireStyle(
                        imageName = "ic_manual_data"
                    )
                ),
                clearAfterClick = false,
                isReplacing = true
            )
        )
        list.add(
            MainMenuItem(
                route = Start2019SpirometryRoute,
                questionnaire = Questionnaire(
                    title = context.getString(R.string.test_lung_function),
                    style = QuestionnaireStyle(
                        imageName = "ic_fab_lung_test",
                    )
                ),
                clearAfterClick = true,
                isReplacing = true,
            )
        )
        // The close item has a null title, sets dismissing, and keeps the default non-replacing
        // navigation.
        list.add(
            MainMenuItem(
                route = EmptyRoute,
                dismissing = true,
                questionnaire = Questionnaire(
                    title = null,
                    style = QuestionnaireStyle(
                        imageName = "ic_main_menu_close"
                    )
                )
            )
        )
        return list
    }
}
