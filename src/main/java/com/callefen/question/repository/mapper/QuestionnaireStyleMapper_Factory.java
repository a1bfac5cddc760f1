/*
 * Supplies QuestionnaireStyleMapper objects with no dependencies. get and newInstance produce a
 * new mapper per call, and create always returns the same factory.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

public final class QuestionnaireStyleMapper_Factory implements Factory<QuestionnaireStyleMapper> {
  @Override
  public QuestionnaireStyleMapper get() {
    return newInstance();
  }

  public static QuestionnaireStyleMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionnaireStyleMapper newInstance() {
    return new QuestionnaireStyleMapper();
  }

  /**
   * Lazy holder: INSTANCE is built on the first create call and reused after that.
   */
  private static final class InstanceHolder {
    private static final QuestionnaireStyleMapper_Factory INSTANCE = new QuestionnaireStyleMapper_Factory();
  }
}
