/*
 * Builds QuestionOneByOneMapper objects around a QuestionMapper. The factory keeps the provider
 * passed to create or the constructor. On every get it resolves a QuestionMapper and passes it to
 * newInstance.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionOneByOneMapper_Factory implements Factory<QuestionOneByOneMapper> {
  private final Provider<QuestionMapper> questionMapperProvider;

  public QuestionOneByOneMapper_Factory(Provider<QuestionMapper> questionMapperProvider) {
    this.questionMapperProvider = questionMapperProvider;
  }

  @Override
  public QuestionOneByOneMapper get() {
    // This has the same dependency shape as AllQuestionsMapper_Factory, but each factory draws its
    // QuestionMapper through its own provider.
    return newInstance(questionMapperProvider.get());
  }

  public static QuestionOneByOneMapper_Factory create(
      Provider<QuestionMapper> questionMapperProvider) {
    return new QuestionOneByOneMapper_Factory(questionMapperProvider);
  }

  public static QuestionOneByOneMapper newInstance(QuestionMapper questionMapper) {
    return new QuestionOneByOneMapper(questionMapper);
  }
}
