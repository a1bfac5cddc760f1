/*
 * Builds QuestionRepository objects from a QuestionnaireRepository and an
 * ExternalQuestionLauncher. The launcher type differs from the QuestionLauncher taken by the
 * question data source factory, so the two bindings are wired separately.
 */
package com.callefen.aria.feature.question;

import com.callefen.question.repository.QuestionnaireRepository;
import com.callefen.question.ui.line.ExternalQuestionLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionRepository_Factory implements Factory<QuestionRepository> {
  private final Provider<QuestionnaireRepository> repoProvider;

  private final Provider<ExternalQuestionLauncher> launcherProvider;

  public QuestionRepository_Factory(Provider<QuestionnaireRepository> repoProvider,
      Provider<ExternalQuestionLauncher> launcherProvider) {
    this.repoProvider = repoProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public QuestionRepository get() {
    // Each call resolves both providers and constructs a new repository, and nothing is cached in
    // this factory.
    return newInstance(repoProvider.get(), launcherProvider.get());
  }

  public static QuestionRepository_Factory create(Provider<QuestionnaireRepository> repoProvider,
      Provider<ExternalQuestionLauncher> launcherProvider) {
    return new QuestionRepository_Factory(repoProvider, launcherProvider);
  }

  public static QuestionRepository newInstance(QuestionnaireRepository repo,
      ExternalQuestionLauncher launcher) {
    // Calls the constructor directly, with no null check on the result, unlike the module-backed
    // factories.
    return new QuestionRepository(repo, launcher);
  }
}
