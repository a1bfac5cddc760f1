/*
 * Produces AllQuestionsMapper objects, each built around a QuestionMapper taken from a stored
 * provider. create and the constructor capture the provider; get resolves it on each call and
 * forwards the result to newInstance.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllQuestionsMapper_Factory implements Factory<AllQuestionsMapper> {
  private final Provider<QuestionMapper> questionMapperProvider;

  public AllQuestionsMapper_Factory(Provider<QuestionMapper> questionMapperProvider) {
    this.questionMapperProvider = questionMapperProvider;
  }

  @Override
  public AllQuestionsMapper get() {
    // A QuestionMapper is requested for every get, so whether mappers share one depends on the
    // provider.
    return newInstance(questionMapperProvider.get());
  }

  public static AllQuestionsMapper_Factory create(
      Provider<QuestionMapper> questionMapperProvider) {
    return new AllQuestionsMapper_Factory(questionMapperProvider);
  }

  public static AllQuestionsMapper newInstance(QuestionMapper questionMapper) {
    return new AllQuestionsMapper(questionMapper);
  }
}
