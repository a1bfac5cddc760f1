package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes QuestionnaireMapper objects that depend on a QuestionnaireStyleMapper. The style-mapper
 * provider is captured when the factory is made through create or the constructor. get resolves it
 * and hands the result to newInstance.
 */
public final class QuestionnaireMapper_Factory implements Factory<QuestionnaireMapper> {
  private final Provider<QuestionnaireStyleMapper> questionnaireStyleMapperProvider;

  public QuestionnaireMapper_Factory(
      Provider<QuestionnaireStyleMapper> questionnaireStyleMapperProvider) {
    this.questionnaireStyleMapperProvider = questionnaireStyleMapperProvider;
  }

  @Override
  public QuestionnaireMapper get() {
    // A style mapper is requested on every call, and whether it is new or shared depends on the
    // provider.
    return newInstance(questionnaireStyleMapperProvider.get());
  }

  public static QuestionnaireMapper_Factory create(
      Provider<QuestionnaireStyleMapper> questionnaireStyleMapperProvider) {
    return new QuestionnaireMapper_Factory(questionnaireStyleMapperProvider);
  }

  public static QuestionnaireMapper newInstance(
      QuestionnaireStyleMapper questionnaireStyleMapper) {
    return new QuestionnaireMapper(questionnaireStyleMapper);
  }
}
