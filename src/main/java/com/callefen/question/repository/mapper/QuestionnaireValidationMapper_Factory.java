/*
 * Supplies QuestionnaireValidationMapper objects that need no inputs. Each get yields a new mapper
 * through newInstance, while create returns one shared factory object.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

public final class QuestionnaireValidationMapper_Factory implements Factory<QuestionnaireValidationMapper> {
  @Override
  public QuestionnaireValidationMapper get() {
    return newInstance();
  }

  public static QuestionnaireValidationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionnaireValidationMapper newInstance() {
    return new QuestionnaireValidationMapper();
  }

  /**
   * Class initialization of the holder happens once, on create's first access, so only one factory
   * is ever built here.
   */
  private static final class InstanceHolder {
    private static final QuestionnaireValidationMapper_Factory INSTANCE = new QuestionnaireValidationMapper_Factory();
  }
}
