/*
 * Builds QuestionnaireViewModel instances for injection from two providers, one for the
 * questionnaire interactor and one for the analytics logger. The constructor and create only store
 * the providers. Nothing is resolved until get pulls one value from each provider and passes them
 * to newInstance.
 */
package com.callefen.question.ui;

import com.callefen.question.QuestionAnalyticsLogger;
import com.callefen.question.repository.QuestionnaireInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireViewModel_Factory implements Factory<QuestionnaireViewModel> {
  /**
   * Stored without being called, so the interactor is only resolved inside each get call.
   */
  private final Provider<QuestionnaireInteractor> questionnaireInteractorProvider;

  private final Provider<QuestionAnalyticsLogger> analyticsProvider;

  public QuestionnaireViewModel_Factory(
      Provider<QuestionnaireInteractor> questionnaireInteractorProvider,
      Provider<QuestionAnalyticsLogger> analyticsProvider) {
    this.questionnaireInteractorProvider = questionnaireInteractorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public QuestionnaireViewModel get() {
    // Each call constructs a new view model, and the interactor is fetched before the logger,
    // following argument order.
    return newInstance(questionnaireInteractorProvider.get(), analyticsProvider.get());
  }

  public static QuestionnaireViewModel_Factory create(
      Provider<QuestionnaireInteractor> questionnaireInteractorProvider,
      Provider<QuestionAnalyticsLogger> analyticsProvider) {
    return new QuestionnaireViewModel_Factory(questionnaireInteractorProvider, analyticsProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without any providers.
   */
  public static QuestionnaireViewModel newInstance(QuestionnaireInteractor questionnaireInteractor,
      QuestionAnalyticsLogger analytics) {
    return new QuestionnaireViewModel(questionnaireInteractor, analytics);
  }
}
