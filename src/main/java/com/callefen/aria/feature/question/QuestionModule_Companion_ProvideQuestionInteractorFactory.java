/*
 * Supplies a QuestionnaireInteractor built by QuestionModule.Companion.provideQuestionInteractor
 * from a QuestionnaireRepository. The repository comes from a provider when get() runs, and the
 * static method lets callers that already hold a repository skip the provider.
 */
package com.callefen.aria.feature.question;

import com.callefen.question.repository.QuestionnaireInteractor;
import com.callefen.question.repository.QuestionnaireRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_Companion_ProvideQuestionInteractorFactory implements Factory<QuestionnaireInteractor> {
  private final Provider<QuestionnaireRepository> repoProvider;

  public QuestionModule_Companion_ProvideQuestionInteractorFactory(
      Provider<QuestionnaireRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public QuestionnaireInteractor get() {
    return provideQuestionInteractor(repoProvider.get());
  }

  public static QuestionModule_Companion_ProvideQuestionInteractorFactory create(
      Provider<QuestionnaireRepository> repoProvider) {
    return new QuestionModule_Companion_ProvideQuestionInteractorFactory(repoProvider);
  }

  public static QuestionnaireInteractor provideQuestionInteractor(QuestionnaireRepository repo) {
    // The result is null-checked on the way out, so the module method must not return null for
    // this binding.
    return Preconditions.checkNotNullFromProvides(QuestionModule.Companion.provideQuestionInteractor(repo));
  }
}
