/*
 * Creates QuestionMapper objects that combine an answer mapper, a question style mapper and a
 * questionnaire validation mapper. The constructor or create stores a provider for each of the
 * three. Each get pulls one instance from each provider and hands all three to newInstance. The
 * AllQuestionsMapper and QuestionOneByOneMapper factories in this package consume QuestionMapper.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionMapper_Factory implements Factory<QuestionMapper> {
  private final Provider<AnswerMapper> answerMapperProvider;

  private final Provider<QuestionStyleMapper> questionStyleMapperProvider;

  private final Provider<QuestionnaireValidationMapper> questionnaireValidationMapperProvider;

  public QuestionMapper_Factory(Provider<AnswerMapper> answerMapperProvider,
      Provider<QuestionStyleMapper> questionStyleMapperProvider,
      Provider<QuestionnaireValidationMapper> questionnaireValidationMapperProvider) {
    this.answerMapperProvider = answerMapperProvider;
    this.questionStyleMapperProvider = questionStyleMapperProvider;
    this.questionnaireValidationMapperProvider = questionnaireValidationMapperProvider;
  }

  @Override
  public QuestionMapper get() {
    // Providers are asked in argument order. An exception from any of them escapes get, and no
    // mapper is built.
    return newInstance(answerMapperProvider.get(), questionStyleMapperProvider.get(), questionnaireValidationMapperProvider.get());
  }

  public static QuestionMapper_Factory create(Provider<AnswerMapper> answerMapperProvider,
      Provider<QuestionStyleMapper> questionStyleMapperProvider,
      Provider<QuestionnaireValidationMapper> questionnaireValidationMapperProvider) {
    return new QuestionMapper_Factory(answerMapperProvider, questionStyleMapperProvider, questionnaireValidationMapperProvider);
  }

  /**
   * Takes the three dependencies directly, in the order the QuestionMapper constructor expects.
   */
  public static QuestionMapper newInstance(AnswerMapper answerMapper,
      QuestionStyleMapper questionStyleMapper,
      QuestionnaireValidationMapper questionnaireValidationMapper) {
    return new QuestionMapper(answerMapper, questionStyleMapper, questionnaireValidationMapper);
  }
}
