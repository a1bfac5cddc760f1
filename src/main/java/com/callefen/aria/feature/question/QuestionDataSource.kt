/*
 * Declares the question feature's contract: questionnaires as a stream and as a snapshot, a
 * suspending refresh, and a composable screen for one questionnaire id with an exit callback.
 */
package com.callefen.aria.feature.question

import androidx.compose.runtime.Composable
import com.callefen.question.QuestionnaireDataSource
import com.callefen.question.model.Questionnaire
import kotlinx.coroutines.flow.Flow

interface QuestionDataSource {
  val observeQuestionnaires: Flow<QuestionnaireDataSource.DataRequest<List<Questionnaire>>>
  val questionnaires: List<Questionnaire>
  suspend fun updateQuestionnaires(showLoading: Boolean)
  fun questionnaireUi(questionnaireId: Int, exit: () -> Unit): @Composable () -> Unit
}
