/*
 * Supplies the questionnaire dependencies: one QuestionnaireRepository over the API, one
 * QuestionDataSource built as QuestionRepository from that repository and the weight launcher, and
 * one DatadogQuestionAnalyticsLogger built from the application context.
 */
package com.callefen.aria.feature.question

import android.content.Context
import com.callefen.aria.feature.analytics.DatadogQuestionAnalyticsLogger
import com.callefen.question.QuestionAnalyticsLogger
import com.callefen.question.repository.QuestionnaireApi
import com.callefen.question.repository.QuestionnaireInteractor
import com.callefen.question.repository.QuestionnaireRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
abstract class QuestionModule {
  companion object {

    @Provides
    @Singleton
    fun provideQuestionnaireRepository(
      questionnaireApi: QuestionnaireApi
    ): QuestionnaireRepository {
      return QuestionnaireRepository(questionnaireApi)
    }

    /**
     * Returned as the QuestionDataSource interface, so consumers see only that contract.
     */
    @Provides
    @Singleton
    fun provideQuestion(
      repository: QuestionnaireRepository,
      launcher: QuestionLauncher
    ): QuestionDataSource {
      return QuestionRepository(repository, launcher)
    }

    /**
     * Unscoped, unlike the other providers, so each injection gets a new interactor, all sharing
     * the singleton repository.
     */
    @Provides
    fun provideQuestionInteractor(repo: QuestionnaireRepository): QuestionnaireInteractor {
      return QuestionnaireInteractor(repo)
    }

    @Provides
    @Singleton
    fun provideQuestionAnalyticsLogger(
      @ApplicationContext context: Context
    ): QuestionAnalyticsLogger {
      return DatadogQuestionAnalyticsLogger(context)
    }
  }
}
