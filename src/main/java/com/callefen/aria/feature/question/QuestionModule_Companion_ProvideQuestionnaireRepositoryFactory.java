/*
 * Supplies the QuestionnaireRepository, which the interactor, question data source and question
 * repository factories in this package all take as input.
 * QuestionModule.Companion.provideQuestionnaireRepository builds it from a QuestionnaireApi that
 * is resolved on each get().
 */
package com.callefen.aria.feature.question;

import com.callefen.question.repository.QuestionnaireApi;
import com.callefen.question.repository.QuestionnaireRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_Companion_ProvideQuestionnaireRepositoryFactory implements Factory<QuestionnaireRepository> {
  private final Provider<QuestionnaireApi> questionnaireApiProvider;

  public QuestionModule_Companion_ProvideQuestionnaireRepositoryFactory(
      Provider<QuestionnaireApi> questionnaireApiProvider) {
    this.questionnaireApiProvider = questionnaireApiProvider;
  }

  @Override
  public QuestionnaireRepository get() {
    // No instance is cached here, so each call asks the module for a repository built from the API
    // the provider returns at that moment.
    return provideQuestionnaireRepository(questionnaireApiProvider.get());
  }

  public static QuestionModule_Companion_ProvideQuestionnaireRepositoryFactory create(
      Provider<QuestionnaireApi> questionnaireApiProvider) {
    return new QuestionModule_Companion_ProvideQuestionnaireRepositoryFactory(questionnaireApiProvider);
  }

  public static QuestionnaireRepository provideQuestionnaireRepository(
      QuestionnaireApi questionnaireApi) {
    // A null result raises an exception when the repository is provided rather than being handed
    // to dependants.
    return Preconditions.checkNotNullFromProvides(QuestionModule.Companion.provideQuestionnaireRepository(questionnaireApi));
  }
}
