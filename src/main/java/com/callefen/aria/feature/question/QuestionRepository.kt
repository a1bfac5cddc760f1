/*
 * Adapts the questionnaire module's repository to the app's QuestionDataSource. The flow, the
 * current list and refreshes pass straight through. questionnaireUi builds the questionnaire
 * screen wired to the injected external-question launcher.
 */
package com.callefen.aria.feature.question

import androidx.compose.runtime.Composable
import com.callefen.question.QuestionnaireDataSource
import com.callefen.question.model.Questionnaire
import com.callefen.question.repository.QuestionnaireRepository
import com.callefen.question.ui.QuestionComponent
import com.callefen.question.ui.line.ExternalQuestionLauncher
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The app's questionnaires, read from the questionnaire module's repository; questions answered
 * outside the questionnaire (e.g. weight) go through the launcher.
 */
class QuestionRepository @Inject constructor(
    private val repo: QuestionnaireRepository,
    private val launcher: ExternalQuestionLauncher,
) : QuestionDataSource {
    override val observeQuestionnaires: Flow<QuestionnaireDataSource.DataRequest<List<Questionnaire>>>
        get() = repo.observeQuestionnaires
    override val questionnaires: List<Questionnaire>
        get() = repo.questionnaires

    override suspend fun updateQuestionnaires(showLoading: Boolean) {
        repo.updateQuestionnaires(showLoading)
    }

    /**
     * Returns a composable lambda rather than composing now: the caller decides where it is shown,
     * and exit is handed to the questionnaire as its onExit.
     */
    override fun questionnaireUi(questionnaireId: Int, exit: () -> Unit): @Composable () -> Unit = {
        QuestionComponent(
            questionnaireId = questionnaireId,
            externalQuestionLauncher = launcher,
            onExit = exit,
        )
    }
}
