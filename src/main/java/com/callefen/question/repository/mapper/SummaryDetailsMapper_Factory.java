package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SummaryDetailsMapper objects that depend on a QuestionStyleMapper. The constructor or
 * create keeps the provider, and get resolves a style mapper from it and passes it to newInstance.
 * QuestionMapper_Factory draws from the same kind of provider.
 */
public final class SummaryDetailsMapper_Factory implements Factory<SummaryDetailsMapper> {
  private final Provider<QuestionStyleMapper> questionStyleMapperProvider;

  public SummaryDetailsMapper_Factory(Provider<QuestionStyleMapper> questionStyleMapperProvider) {
    this.questionStyleMapperProvider = questionStyleMapperProvider;
  }

  @Override
  public SummaryDetailsMapper get() {
    // A style mapper is requested on each get, so sharing with QuestionMapper depends on the
    // provider.
    return newInstance(questionStyleMapperProvider.get());
  }

  public static SummaryDetailsMapper_Factory create(
      Provider<QuestionStyleMapper> questionStyleMapperProvider) {
    return new SummaryDetailsMapper_Factory(questionStyleMapperProvider);
  }

  public static SummaryDetailsMapper newInstance(QuestionStyleMapper questionStyleMapper) {
    return new SummaryDetailsMapper(questionStyleMapper);
  }
}
