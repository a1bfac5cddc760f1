/*
 * Creates QuestionnaireInteractor objects wired to a QuestionnaireDataSource. The factory holds
 * only the provider given to create or the constructor. Each get resolves a data source from that
 * provider and hands it to newInstance, which can also be called directly with a source that is
 * already built.
 */
package com.callefen.question.repository;

import com.callefen.question.QuestionnaireDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireInteractor_Factory implements Factory<QuestionnaireInteractor> {
  private final Provider<QuestionnaireDataSource> repositoryProvider;

  public QuestionnaireInteractor_Factory(Provider<QuestionnaireDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuestionnaireInteractor get() {
    // The provider is queried on each call rather than at construction, so a source bound later is
    // picked up.
    return newInstance(repositoryProvider.get());
  }

  public static QuestionnaireInteractor_Factory create(
      Provider<QuestionnaireDataSource> repositoryProvider) {
    return new QuestionnaireInteractor_Factory(repositoryProvider);
  }

  public static QuestionnaireInteractor newInstance(QuestionnaireDataSource repository) {
    return new QuestionnaireInteractor(repository);
  }
}
