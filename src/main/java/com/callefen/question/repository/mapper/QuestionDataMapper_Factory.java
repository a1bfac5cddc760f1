package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds QuestionDataMapper objects from three sub-mappers: summary details, all-questions and
 * one-by-one question mappers. The constructor or create captures the three providers. get
 * resolves them in that order and calls newInstance, which invokes the constructor with the same
 * argument order.
 */
public final class QuestionDataMapper_Factory implements Factory<QuestionDataMapper> {
  private final Provider<SummaryDetailsMapper> summaryDetailsMapperProvider;

  private final Provider<AllQuestionsMapper> allQuestionsMapperProvider;

  private final Provider<QuestionOneByOneMapper> questionOneByOneMapperProvider;

  public QuestionDataMapper_Factory(Provider<SummaryDetailsMapper> summaryDetailsMapperProvider,
      Provider<AllQuestionsMapper> allQuestionsMapperProvider,
      Provider<QuestionOneByOneMapper> questionOneByOneMapperProvider) {
    this.summaryDetailsMapperProvider = summaryDetailsMapperProvider;
    this.allQuestionsMapperProvider = allQuestionsMapperProvider;
    this.questionOneByOneMapperProvider = questionOneByOneMapperProvider;
  }

  @Override
  public QuestionDataMapper get() {
    // Providers are resolved in the order summary, all-questions, one-by-one. Both
    // AllQuestionsMapper and QuestionOneByOneMapper are built around a QuestionMapper, and whether
    // they share one depends on those providers.
    return newInstance(summaryDetailsMapperProvider.get(), allQuestionsMapperProvider.get(), questionOneByOneMapperProvider.get());
  }

  public static QuestionDataMapper_Factory create(
      Provider<SummaryDetailsMapper> summaryDetailsMapperProvider,
      Provider<AllQuestionsMapper> allQuestionsMapperProvider,
      Provider<QuestionOneByOneMapper> questionOneByOneMapperProvider) {
    return new QuestionDataMapper_Factory(summaryDetailsMapperProvider, allQuestionsMapperProvider, questionOneByOneMapperProvider);
  }

  /**
   * This direct construction path takes mappers that are already built. Its parameter order
   * mirrors the fields and must stay in step with the QuestionDataMapper constructor.
   */
  public static QuestionDataMapper newInstance(SummaryDetailsMapper summaryDetailsMapper,
      AllQuestionsMapper allQuestionsMapper, QuestionOneByOneMapper questionOneByOneMapper) {
    return new QuestionDataMapper(summaryDetailsMapper, allQuestionsMapper, questionOneByOneMapper);
  }
}
