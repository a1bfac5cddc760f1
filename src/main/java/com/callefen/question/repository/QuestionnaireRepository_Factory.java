/*
 * Assembles QuestionnaireRepository objects from four collaborators: the questionnaire API and the
 * answer, question data and questionnaire mappers. The constructor or create stores a provider for
 * each one. get resolves all four at call time and passes them to newInstance in a fixed order,
 * which must match the parameters of the repository constructor.
 */
package com.callefen.question.repository;

import com.callefen.question.repository.mapper.AnswerMapper;
import com.callefen.question.repository.mapper.QuestionDataMapper;
import com.callefen.question.repository.mapper.QuestionnaireMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireRepository_Factory implements Factory<QuestionnaireRepository> {
  private final Provider<QuestionnaireApi> apiProvider;

  private final Provider<AnswerMapper> answerMapperProvider;

  private final Provider<QuestionDataMapper> questionInfoMapperProvider;

  private final Provider<QuestionnaireMapper> questionnaireMapperProvider;

  public QuestionnaireRepository_Factory(Provider<QuestionnaireApi> apiProvider,
      Provider<AnswerMapper> answerMapperProvider,
      Provider<QuestionDataMapper> questionInfoMapperProvider,
      Provider<QuestionnaireMapper> questionnaireMapperProvider) {
    this.apiProvider = apiProvider;
    this.answerMapperProvider = answerMapperProvider;
    this.questionInfoMapperProvider = questionInfoMapperProvider;
    this.questionnaireMapperProvider = questionnaireMapperProvider;
  }

  @Override
  public QuestionnaireRepository get() {
    // Arguments are evaluated left to right: API, answer mapper, question data mapper, then
    // questionnaire mapper. If a provider throws, the providers after it are not asked and no
    // repository is built.
    return newInstance(apiProvider.get(), answerMapperProvider.get(), questionInfoMapperProvider.get(), questionnaireMapperProvider.get());
  }

  public static QuestionnaireRepository_Factory create(Provider<QuestionnaireApi> apiProvider,
      Provider<AnswerMapper> answerMapperProvider,
      Provider<QuestionDataMapper> questionInfoMapperProvider,
      Provider<QuestionnaireMapper> questionnaireMapperProvider) {
    return new QuestionnaireRepository_Factory(apiProvider, answerMapperProvider, questionInfoMapperProvider, questionnaireMapperProvider);
  }

  /**
   * This static path skips providers entirely and passes the four dependencies straight to the
   * repository constructor in the same order.
   */
  public static QuestionnaireRepository newInstance(QuestionnaireApi api, AnswerMapper answerMapper,
      QuestionDataMapper questionInfoMapper, QuestionnaireMapper questionnaireMapper) {
    return new QuestionnaireRepository(api, answerMapper, questionInfoMapper, questionnaireMapper);
  }
}
