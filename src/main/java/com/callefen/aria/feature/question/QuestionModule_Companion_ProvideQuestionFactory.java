/*
 * Supplies the QuestionDataSource binding by passing a QuestionnaireRepository and a
 * QuestionLauncher to QuestionModule.Companion.provideQuestion. The result is exposed only as
 * QuestionDataSource, whatever the module builds underneath, and the static method lets callers
 * that already hold both values skip the providers.
 */
package com.callefen.aria.feature.question;

import com.callefen.question.repository.QuestionnaireRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_Companion_ProvideQuestionFactory implements Factory<QuestionDataSource> {
  private final Provider<QuestionnaireRepository> repositoryProvider;

  private final Provider<QuestionLauncher> launcherProvider;

  public QuestionModule_Companion_ProvideQuestionFactory(
      Provider<QuestionnaireRepository> repositoryProvider,
      Provider<QuestionLauncher> launcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public QuestionDataSource get() {
    // The repository is resolved before the launcher, and both come from their providers again on
    // each call.
    return provideQuestion(repositoryProvider.get(), launcherProvider.get());
  }

  public static QuestionModule_Companion_ProvideQuestionFactory create(
      Provider<QuestionnaireRepository> repositoryProvider,
      Provider<QuestionLauncher> launcherProvider) {
    return new QuestionModule_Companion_ProvideQuestionFactory(repositoryProvider, launcherProvider);
  }

  public static QuestionDataSource provideQuestion(QuestionnaireRepository repository,
      QuestionLauncher launcher) {
    // A null from the module method becomes an immediate exception here instead of reaching code
    // that depends on the data source.
    return Preconditions.checkNotNullFromProvides(QuestionModule.Companion.provideQuestion(repository, launcher));
  }
}
